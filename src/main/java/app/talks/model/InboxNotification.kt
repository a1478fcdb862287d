package app.talks.model

import app.account.AccountEntityRepository
import com.google.gson.annotations.SerializedName
import io.realm.RealmModel
import io.realm.annotations.Index
import io.realm.annotations.PrimaryKey
import io.realm.annotations.RealmClass

/**
 * Realm model that Gson also fills: one inbox notification or team chat of an account.
 */
@RealmClass
open class InboxNotification() : RealmModel {

    /** A user of the account shown as an inbox row (the users offered when the list is empty). */
    constructor(user: AccountEntityRepository, accountId: String) : this() {
        id = user.id
        this.accountId = accountId
        body = NotificationBody().apply {
            title = user.name
            icon = AvatarInfo().apply {
                userId = user.id
                link = user.avatarLink
            }
        }
        isOnline = user.isOnline
    }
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

    /** The new inbox's list the item is in: "NOTIFICATIONS", "TALKS", "TEAM_CHATS" or "NOTIFICATIONS_CENTER". */
    var newInboxType: String? = null

    fun `realmSet$newInboxType`(value: String?) {
        newInboxType = value
    }

    fun `realmSet$isOnline`(value: Boolean) {
        isOnline = value
    }
}
