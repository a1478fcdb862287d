package app.navigation

import android.app.Activity
import androidx.annotation.IdRes
import app.helpers.RegionChecker
import app.web.WebIntentBuilder
import com.zalravo.prototype.data.util.AuthUtils

/**
 * Where the get-help screen's buttons lead. Empty does nothing, for the time before the screen's
 * view exists; Router opens the pages through the screen's router.
 */
sealed class GetHelpNavigator {
    abstract fun openSupportInApp(activity: Activity, target: String)

    abstract fun openSupportExternally(activity: Activity, target: String)

    abstract fun openDemo(@IdRes tabId: Int)

    abstract fun openHirePartner(@IdRes tabId: Int)

    object Empty : GetHelpNavigator() {
        override fun openSupportInApp(activity: Activity, target: String) {}

        override fun openSupportExternally(activity: Activity, target: String) {}

        override fun openDemo(tabId: Int) {}

        override fun openHirePartner(tabId: Int) {}
    }

    /**
     * The pages are web pages: support in the app's browser screen or outside it, the demo
     * booking and the partners' page of the help site.
     */
    class Router(private val router: BaseRouter) : GetHelpNavigator() {
        override fun openSupportInApp(activity: Activity, target: String) {
            activity.startActivity(WebIntentBuilder(target).build())
        }

        override fun openSupportExternally(activity: Activity, target: String) {
            router.openLink(target)
        }

        override fun openDemo(tabId: Int) {
            router.openLink("https://calendly.com/obviren-sales")
        }

        override fun openHirePartner(tabId: Int) {
            val base = if (RegionChecker.isRussia()) AuthUtils.BASE_RU_URL else AuthUtils.BASE_COM_URL
            router.openLink(AuthUtils.PROTOCOL + AuthUtils.DEF_SUB_DOMAIN + "." + base + "/help/#hire-an-expert")
        }
    }
}
