package app.navigation

import android.content.Context
import app.web.WebIntentBuilder
import javax.inject.Inject

/**
 * Opens the screens that a push or a link on the main screen points at.
 */
class ActivityNavigator @Inject constructor() {

    /**
     * Opens the address in the browser.
     */
    fun navigateToWeb(context: Context, url: String) {
        context.startActivity(WebIntentBuilder(url).build())
    }
}
