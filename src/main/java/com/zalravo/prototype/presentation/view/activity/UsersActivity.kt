/*
 * Chooses which users fragment to show from the "type" extra and adds it under its tag. It
 * finishes at once when the extra is missing or unknown.
 */
package com.zalravo.prototype.presentation.view.activity

import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment

import app.users.UsersAddFragment
import app.users.UsersListFragment

import com.obviren.mobile.R

class UsersActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.users_activity_layout)
        // Skipped on recreation, where the fragment manager restores the earlier fragment itself.
        if (savedInstanceState == null) {
            var pair: Pair<Fragment, String>? = null

            val tag = intent.getStringExtra("type")
            if (tag != null) {
                when (tag) {
                    "users_add" -> pair = UsersAddFragment.newInstance("")
                    "users_list" -> pair = UsersListFragment.newInstance()
                }
            }
            if (pair != null) {
                supportFragmentManager.beginTransaction().add(R.id.content, pair.first, pair.second).commit()
            } else {
                finish()
            }
        }
    }
}
