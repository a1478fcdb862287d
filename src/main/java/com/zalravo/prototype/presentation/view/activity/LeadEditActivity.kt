/*
 * Hosts one LeadEditFragment in a container and adds it only on first creation, so a recreated
 * activity keeps the fragment that was restored. Activity results go to the file picker controller
 * and then to each attached fragment. Finishing posts a LeadEditClosedEvent on the default
 * EventBus before the activity closes.
 */
package com.zalravo.prototype.presentation.view.activity

import android.content.Intent
import android.os.Bundle
import android.view.View

import caltarex.di.AppComponent
import app.events.LeadEditClosedEvent
import app.fileupload.PickerController
import app.ui.base.BaseActivity2

import com.zalravo.prototype.presentation.view.fragment.lead.LeadEditFragment
import com.obviren.mobile.R

import javax.inject.Inject

class LeadEditActivity : BaseActivity2() {

    private var updatedActivityContainer: View? = null

    @Inject
    lateinit var pickFileDelegate: PickerController

    override fun finish() {
        // Posted before super.finish(), so subscribers are told of the close even if finish is
        // called from an unusual path.
        org.greenrobot.eventbus.EventBus.getDefault().post(LeadEditClosedEvent())
        super.finish()
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {

        super.onActivityResult(requestCode, resultCode, data)
        pickFileDelegate.onActivityResult(requestCode, resultCode, data)

        val fragments = supportFragmentManager.fragments
        // Forwards the result by hand to each top-level fragment in the support manager. Nested
        // child fragments are not reached by this loop.
        for (fragment in fragments) {
            fragment.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun injectDependencies(appComponent: AppComponent) {
        appComponent.injectLeadEditActivity(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_single_fragment_container)
        updatedActivityContainer = findViewById(R.id.updated_activity_container)
        if (savedInstanceState == null) {
            val fragment = LeadEditFragment.newInstance(intent.extras)
            supportFragmentManager.beginTransaction().add(R.id.fragment_container, fragment).commit()
        }
    }

    override fun onStart() {
        super.onStart()
        // The picker controller is attached again on each start, so it holds the current activity.
        pickFileDelegate.attach(this)
    }

    override fun getContainerView(): View? {
        return updatedActivityContainer
    }

    override fun isInSwipeArea(rawX: Float): Boolean {
        // True only for touches on the right half of the screen. For example, on a 1080 px wide
        // screen rawX 600 is inside the area and 500 is not.
        return rawX > getScreenSize().x / 2
    }
}
