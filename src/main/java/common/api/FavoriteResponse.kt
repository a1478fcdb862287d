package common.api

import com.google.gson.annotations.SerializedName

/**
 * The answer to starring or unstarring an inbox item or a talk: its id and whether it is starred now.
 */
class FavoriteResponse {
    @SerializedName("id")
    var id: String? = null

    @SerializedName("is_starred")
    var isStarred: Boolean = false
}
