package caltarex.login

import caltarex.auth.AuthContract
import caltarex.auth.AuthRouter

interface LoginPresenter : AuthRouter, AuthContract {
    /**
     * Routes to the given target; the implementation hands it to its navigator.
     */
    fun openActivity(activity: androidx.fragment.app.FragmentActivity)

    /**
     * Called once the login screen has switched to another host: what the presenter holds from
     * the old host is dropped.
     */
    fun refresh()
}
