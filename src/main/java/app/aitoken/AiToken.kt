/*
 * Carries the AI token string, read by Gson from "token".
 */
package app.aitoken

import com.google.gson.annotations.SerializedName

data class AiToken(
    @SerializedName("token") val token: String
)
