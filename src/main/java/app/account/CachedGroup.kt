package app.account

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * A group of the account's users.
 */
class CachedGroup(
    @SerializedName("id") val id: String,
    @SerializedName("name") val name: String
) : Serializable
