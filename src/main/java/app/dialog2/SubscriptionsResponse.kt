/*
 * Gson model of the subscribers reply. data holds the entity's subscriptions (a subscriber id and
 * a type each) and the events subscribers follow, as two separate lists that share only
 * subscriber_id. Any part the reply leaves out stays null.
 */
package app.dialog2

import com.google.gson.annotations.SerializedName

/**
 * The subscribers of an entity and the events they are subscribed to.
 */
class SubscriptionsResponse(
    @SerializedName("data")
    val data: SubscriptionsData? = null
) {
    class SubscriptionsData(
        @SerializedName("subscriptions")
        val subscriptions: List<Subscription>? = null,
        @SerializedName("events")
        val events: List<SubscriptionEvent>? = null
    ) {
        class Subscription(
            @SerializedName("subscriber_id")
            val subscriberId: String? = null,
            @SerializedName("type")
            val type: String? = null
        )

        class SubscriptionEvent(
            @SerializedName("subscriber_id")
            val subscriberId: String? = null,
            @SerializedName("event")
            val event: String? = null
        )
    }
}
