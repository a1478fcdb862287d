package app.auth

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import app.chat.icons.ToastUtils
import com.obviren.mobile.R

/**
 * Starts a sign-in through a social provider: the provider's page on the server at baseUrl opens
 * in the browser, and the server sends the user back to the app. rerequest asks the provider again
 * for permissions the user declined before.
 */
object SocialAuthStarter {

    @JvmStatic
    fun start(context: Context, login: String?, baseUrl: String, provider: SocialAuthProvider, rerequest: Boolean) {
        val uri = Uri.parse(baseUrl).buildUpon()
            .appendPath("oauth2")
            .appendPath(provider.name.lowercase())
            .appendQueryParameter("rerequest", rerequest.toString())
        if (login != null) {
            uri.appendQueryParameter("login", login)
        }
        try {
            context.startActivity(Intent(Intent.ACTION_VIEW, uri.build()))
        } catch (e: ActivityNotFoundException) {
            ToastUtils.showToast(R.string.you_have_no_browser, context)
        }
    }
}
