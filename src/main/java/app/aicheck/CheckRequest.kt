package app.aicheck

import com.google.gson.annotations.SerializedName

/**
 * Body of the grammar and professional-tone checks: the text to check.
 */
data class CheckRequest(
    @SerializedName("text") val text: String
)
