/*
 * Callbacks for the auth flow: received account entities, one account's sign-in success, and
 * login.
 */
package caltarex.auth

import caltarex.entity.AuthEntity
import com.zalravo.prototype.presentation.models.auth.AuthSuccess

interface AuthContract {
    fun onAuthEntitiesReceived(authEntities: List<AuthEntity>)

    fun onAuthSuccess(authSuccess: AuthSuccess)

    fun onLogin(login: String)
}
