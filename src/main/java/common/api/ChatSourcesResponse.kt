package common.api

import com.google.gson.annotations.SerializedName

/**
 * The chat sources (messengers) the account has, by source code, with the name shown for each.
 */
class ChatSourcesResponse {
    @SerializedName("sources")
    var sources: Map<String, String> = emptyMap()
}
