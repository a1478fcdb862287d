/*
 * Holds one notification record that Gson maps from JSON and Realm persists, keyed by id.
 * copyTalks makes a new instance from its fields, and equals and hashCode compare records by
 * value.
 */
package app.talks.model

import com.google.gson.annotations.SerializedName
import io.realm.RealmModel
import io.realm.annotations.PrimaryKey
import io.realm.annotations.RealmClass

@RealmClass
open class NotificationEntity2 : RealmModel {

    @SerializedName("id")
    @PrimaryKey
    var id: String? = null

    @SerializedName("type")
    var type: String? = null

    @SerializedName("title")
    var title: String? = null

    @SerializedName("main_user_id")
    var mainUserId: String? = null

    var newInboxType: String = "INBOX"

    /**
     * The copy is a new, unmanaged object with id, type, title and mainUserId copied, so its
     * newInboxType stays at "INBOX".
     */
    fun copyTalks(): NotificationEntity2 {
        val entry = NotificationEntity2()
        entry.id = id
        entry.type = type
        entry.title = title
        entry.mainUserId = mainUserId
        return entry
    }

    override fun toString(): String {
        return "NotificationEntity{" +
                "type='" + type + '\''.toString() +
                ", id='" + id + '\''.toString() +
                ", title='" + title + '\''.toString() +
                ", mainUserId='" + mainUserId + '\''.toString()
    }

    /**
     * Compares title, mainUserId, type, id and newInboxType one after another, and counts two
     * nulls as equal.
     */
    override fun equals(`object`: Any?): Boolean {
        if (this === `object`) return true
        if (`object` !is NotificationEntity2) return false

        val that = `object` as NotificationEntity2?

        if (if (title != null) title != that!!.title else that!!.title != null) return false
        if (if (mainUserId != null) mainUserId != that.mainUserId else that.mainUserId != null) return false
        if (if (type != null) type != that.type else that.type != null) return false
        if (if (id != null) id != that.id else that.id != null) return false
        return !if (newInboxType != null) newInboxType != that.newInboxType else that.newInboxType != null
    }

    override fun hashCode(): Int {
        // Starts from type's hash, or 0 when type is null, and folds in id, title and mainUserId
        // as 31 * result + hash; with all four null the result is 0.
        var result = if (type != null) type!!.hashCode() else 0
        result = 31 * result + if (id != null) id!!.hashCode() else 0
        result = 31 * result + if (title != null) title!!.hashCode() else 0
        result = 31 * result + if (mainUserId != null) mainUserId!!.hashCode() else 0
        return result
    }

    companion object {

        /**
         * Match the serialized names of title and mainUserId.
         */
        const val TITLE = "title"
        const val MAIN_USER_ID = "main_user_id"
    }
}
