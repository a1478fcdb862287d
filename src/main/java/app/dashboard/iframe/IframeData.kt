/*
 * Gson model holding one iframe string read from the "iframe" JSON key.
 */
package app.dashboard.iframe

import com.google.gson.annotations.SerializedName

class IframeData {

    @SerializedName("iframe")
    var iframe: String? = ""
        private set

}
