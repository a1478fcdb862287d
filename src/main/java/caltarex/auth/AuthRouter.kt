/*
 * Routing contract for the auth screen: restoring state, success, hiding login, checking
 * credentials, and the last login.
 */
package caltarex.auth

import android.os.Bundle
import caltarex.authscreen.AuthRouterBase
import app.list.presentation.ListPresenterContract

interface AuthRouter : ListPresenterContract<AuthRouterBase> {
    override fun restoreState(bundle: Bundle)

    fun showSuccess()

    fun hideLoginScreen()

    fun checkCredentials(login: String, password: String): Boolean

    val lastLogin: String
}
