/*
 * Keeps the last message of a talk as a Realm object that Gson can also fill from id, text,
 * author, last_message_at and profile_avatar. Public getters, setters, copy, equals and hashCode
 * all go through the realmGet$/realmSet$ pair, so a Realm proxy subclass can supply managed values
 * while a plain instance just uses the private fields. A new instance starts with every field set
 * to an empty string.
 */
package app.talks.model

import com.google.gson.annotations.SerializedName
import io.realm.RealmModel
import io.realm.TalksLastMessageRealmProxyInterface
import io.realm.annotations.RealmClass
import io.realm.internal.RealmObjectProxy

@RealmClass
open class TalksLastMessage : RealmModel, TalksLastMessageRealmProxyInterface {
    @SerializedName("id")
    private var id: String? = null

    @SerializedName("text")
    private var text = ""

    @SerializedName("author")
    private var author: String? = null

    @SerializedName("last_message_at")
    private var lastMessageAt: String? = null

    @SerializedName("profile_avatar")
    private var profileAvatar: String? = null

    /**
     * Only a Realm proxy subclass passes this check, and it gets its object context before the
     * realmSet$ calls below run.
     */
    init {
        if (this is RealmObjectProxy) {
            (this as RealmObjectProxy).`realm$injectObjectContext`()
        }
        // After these calls, all five fields are empty strings rather than null until a setter or
        // JSON data replaces them.
        `realmSet$text`("")
        `realmSet$id`("")
        `realmSet$author`("")
        `realmSet$lastMessageAt`("")
        `realmSet$profileAvatar`("")
    }

    /**
     * Builds a plain, non-proxy TalksLastMessage holding the same five values read through
     * realmGet$, so the result is detached from any Realm context; TalksNotification.copy relies
     * on this for its body.
     */
    fun copy(): TalksLastMessage {
        val lastMessage = TalksLastMessage()
        lastMessage.`realmSet$author`(`realmGet$author`())
        lastMessage.`realmSet$profileAvatar`(`realmGet$profileAvatar`())
        lastMessage.`realmSet$id`(`realmGet$id`())
        lastMessage.`realmSet$lastMessageAt`(`realmGet$lastMessageAt`())
        lastMessage.`realmSet$text`(`realmGet$text`())
        return lastMessage
    }

    /**
     * Equality is by value over all five fields, so a managed proxy and a plain copy holding the
     * same values are equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TalksLastMessage) return false
        if (`realmGet$text`() != other.`realmGet$text`()) return false
        if (`realmGet$id`() != other.`realmGet$id`()) return false
        if (`realmGet$author`() != other.`realmGet$author`()) return false
        if (`realmGet$lastMessageAt`() != other.`realmGet$lastMessageAt`()) return false
        return if (`realmGet$profileAvatar`() != other.`realmGet$profileAvatar`()) false else true
    }

    override fun hashCode(): Int {
        // Combines the five fields in the usual 31-multiplier chain, text first, with null
        // counting as 0; for example, empty text and four null fields give 0.
        var result: Int = (`realmGet$text`() as String?).hashCode()
        result = 31 * result + (`realmGet$id`()?.hashCode() ?: 0)
        result = 31 * result + (`realmGet$author`()?.hashCode() ?: 0)
        result = 31 * result + (`realmGet$lastMessageAt`()?.hashCode() ?: 0)
        result = 31 * result + (`realmGet$profileAvatar`()?.hashCode() ?: 0)
        return result
    }

    fun getAuthor(): String? {
        return `realmGet$author`()
    }

    fun getId(): String? {
        return `realmGet$id`()
    }

    fun getLastMessageAt(): String? {
        return `realmGet$lastMessageAt`()
    }

    fun getProfileAvatar(): String? {
        return `realmGet$profileAvatar`()
    }

    fun getText(): String {
        return `realmGet$text`()
    }

    fun setAuthor(author: String?) {
        `realmSet$author`(author)
    }

    fun setId(id: String?) {
        `realmSet$id`(id)
    }

    fun setLastMessageAt(lastMessageAt: String?) {
        `realmSet$lastMessageAt`(lastMessageAt)
    }

    fun setProfileAvatar(profileAvatar: String?) {
        `realmSet$profileAvatar`(profileAvatar)
    }

    fun setText(text: String) {
        `realmSet$text`(text)
    }

    /**
     * The public accessors above call these overrides rather than the fields, which keeps a
     * proxy's overrides in the path of every read and write.
     */
    override fun `realmGet$author`(): String? {
        return author
    }

    override fun `realmGet$id`(): String? {
        return id
    }

    override fun `realmGet$lastMessageAt`(): String? {
        return lastMessageAt
    }

    override fun `realmGet$profileAvatar`(): String? {
        return profileAvatar
    }

    override fun `realmGet$text`(): String {
        return text
    }

    override fun `realmSet$author`(value: String?) {
        author = value
    }

    override fun `realmSet$id`(value: String?) {
        id = value
    }

    override fun `realmSet$lastMessageAt`(value: String?) {
        lastMessageAt = value
    }

    override fun `realmSet$profileAvatar`(value: String?) {
        profileAvatar = value
    }

    override fun `realmSet$text`(value: String) {
        text = value
    }
}
