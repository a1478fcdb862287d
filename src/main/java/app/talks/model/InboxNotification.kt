package app.talks.model

import com.google.gson.annotations.SerializedName
import io.realm.RealmModel
import io.realm.annotations.Index
import io.realm.annotations.PrimaryKey
import io.realm.annotations.RealmClass

/**
 * Realm model that Gson also fills: one inbox notification or team chat of an account.
 */
@RealmClass
open class InboxNotification : RealmModel {
    @PrimaryKey
    @SerializedName("id")
    var id: String = ""

    @Index
    private var accountId: String? = null

    @SerializedName("external_id")
    var externalId: String? = null

    @SerializedName("is_read")
    var isRead: Boolean = false

    /**
     * The starred label: true when the notification is in favourites.
     */
    @SerializedName("is_starred")
    var label: Boolean = false

    var isOnline: Boolean = false

    var isFake: Boolean = false

    /**
     * JSON updated_at, in seconds.
     */
    @SerializedName("updated_at")
    var time: Double = 0.0

    @SerializedName("chat_source")
    var chatSource: String? = null

    @SerializedName("body")
    var body: NotificationBody? = null

    @SerializedName("entity")
    var entity: NotificationEntity? = null

    /**
     * updated_at in milliseconds; the fraction of a millisecond is dropped.
     */
    val longTime: Long
        get() = (time * 1000L).toLong()

    fun getAccountId(): String? {
        return accountId
    }

    fun setAccountId(accountId: String?) {
        this.accountId = accountId
    }

    fun `realmSet$isOnline`(value: Boolean) {
        isOnline = value
    }
}
