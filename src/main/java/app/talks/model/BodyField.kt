package app.talks.model

import com.google.gson.annotations.SerializedName

/**
 * One text row of a notification body. The style key picks how the row is drawn, e.g. "subtitle".
 */
class BodyField {
    @SerializedName("text")
    var text: String? = null

    @SerializedName("style")
    var styleKey: String? = null
}
