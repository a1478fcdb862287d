/*
 * Gson-mapped subscription record. The id and user id stay private, and only content is public.
 */
package app.subscription

import com.google.gson.annotations.SerializedName

data class UserSubscription(
    @SerializedName("id") private val id: String,
    @SerializedName("user_id") private val userId: String,
    @SerializedName("content") val content: String
)
