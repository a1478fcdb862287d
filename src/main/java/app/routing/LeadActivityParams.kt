package app.routing

import app.navigation.BaseRouter
import javax.inject.Inject

/**
 * Router that the screens attach to while they are shown; it also takes the result of the OAuth
 * dialog back to the app that asked for it.
 */
open class LeadActivityParams @Inject constructor() : BaseRouter() {

    /**
     * The result is the address the OAuth dialog was redirected to (carrying the granted code):
     * it is opened, so the app that asked for the authorisation receives it.
     */
    fun onOAuthResult(result: String) {
        openLink(result)
    }
}
