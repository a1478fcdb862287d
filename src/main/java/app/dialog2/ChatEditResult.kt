package app.dialog2

import com.google.gson.annotations.SerializedName

/**
 * What a subscribers change did: the users and groups that were added and those that were
 * removed.
 */
class ChatEditResult(
    @SerializedName("added")
    val added: ChatEditResultInvolved? = null,
    @SerializedName("removed")
    val removed: ChatEditResultInvolved? = null
) {
    /**
     * Joins the result of an add request with the result of a remove request.
     */
    constructor(addResult: ChatEditResult, removeResult: ChatEditResult) : this(addResult.added, removeResult.removed)

    class ChatEditResultInvolved(
        @SerializedName("ids")
        val ids: InvolvedIds? = null
    ) {
        class InvolvedIds(
            @SerializedName("groups")
            val groups: List<String>? = null,
            @SerializedName("users")
            val users: List<String>? = null
        )
    }

    /**
     * The "response" object of the reply, which holds the result.
     */
    class Response(
        @SerializedName("result")
        val result: ChatEditResult? = null
    )
}
