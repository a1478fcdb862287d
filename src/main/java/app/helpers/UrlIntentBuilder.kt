package app.helpers

import android.content.Intent
import android.net.Uri

/**
 * Builds the intent that opens url in the browser. An address without a scheme gets "https://".
 */
class UrlIntentBuilder(private val url: String) {

    fun build(): Intent {
        val address = if (Uri.parse(url).scheme == null) "https://$url" else url
        return Intent(Intent.ACTION_VIEW, Uri.parse(address)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    }
}
