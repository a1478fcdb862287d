package app.aicheck

import com.google.gson.annotations.SerializedName

/**
 * Body of the tone analysis: the text to analyze.
 */
data class ToneRequest(
    @SerializedName("text") val text: String
)
