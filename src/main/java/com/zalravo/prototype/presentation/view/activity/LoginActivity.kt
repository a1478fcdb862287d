package com.zalravo.prototype.presentation.view.activity

import android.os.Bundle

import caltarex.di.AppComponent
import app.ui.base.BaseActivity2
import app.ui.login.LoginFragment

import com.obviren.mobile.R

/**
 * The sign-in screen: hosts the login form. The launch's extras (e.g. the login of an ended
 * session) go to the form as its arguments.
 */
class LoginActivity : BaseActivity2() {

    override fun injectDependencies(component: AppComponent) {
        component.injectLoginActivity(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_single_fragment_container)
        // Added only on first creation; after recreation the restored form is kept.
        if (savedInstanceState == null) {
            val fragment = LoginFragment.newInstance()
            fragment.arguments = intent.extras
            supportFragmentManager.beginTransaction()
                .add(R.id.fragment_container, fragment, LoginFragment.getTag())
                .commit()
        }
    }
}
