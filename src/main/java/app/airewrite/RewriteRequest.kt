package app.airewrite

import com.google.gson.annotations.SerializedName

/**
 * Asks for the text rewritten in the given styles (RewriteType ordinals).
 */
data class RewriteRequest(
    @SerializedName("styles") val styles: List<Int>,
    @SerializedName("text") val text: String
)
