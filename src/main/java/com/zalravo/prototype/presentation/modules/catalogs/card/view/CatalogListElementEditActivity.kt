/*
 * Hosts CatalogListElementEditFragment in a single-fragment layout and passes the intent extras as
 * the fragment's arguments. The picker controller is attached on each start and receives every
 * activity result, so pickers opened from the edit screen report back through it.
 */
package com.zalravo.prototype.presentation.modules.catalogs.card.view

import android.content.Intent
import android.os.Bundle
import android.view.View
import com.zalravo.prototype.presentation.di.inject.InjectableActivity
import com.obviren.mobile.R

class CatalogListElementEditActivity : InjectableActivity() {

    lateinit var container: View

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        component.pickerController().onActivityResult(requestCode, resultCode, data)
    }

    override fun onStart() {
        super.onStart()
        component.pickerController().attach(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_single_fragment_container)
        // The !! throws at creation if the layout lacks this view, which getContainerView returns.
        container = findViewById<View>(R.id.updated_activity_container)!!
        // Only on a fresh start; after recreation the fragment manager restores the existing
        // fragment, and adding another would stack a duplicate.
        if (savedInstanceState == null) {
            val fragment = CatalogListElementEditFragment.newInstance(intent.extras)
            supportFragmentManager.beginTransaction()
                .add(R.id.fragment_container, fragment)
                .commit()
        }
    }

    override fun getContainerView() = container

    companion object
}
