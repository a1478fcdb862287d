/*
 * Represents one talk notification kept in Realm under its id primary key and also filled by Gson
 * from the talks JSON. The latest message is held in a nested TalksLastMessage and the linked
 * entity in a NotificationEntity2. As in TalksLastMessage, accessors, copy, equals and hashCode go
 * through the realmGet$/realmSet$ pair so a Realm proxy can back the data, while foundMessage
 * lives outside Realm and is read directly. copy produces a standalone instance and duplicates the
 * nested body, entity and reaction instead of sharing them. equals and hashCode both use the same
 * seventeen fields and skip preview, sourceId, lastReaction and foundMessage, so notifications
 * that differ only in those compare equal and hash alike.
 */
package app.talks.model

import app.inbox.presentation.ReactionModel
import com.google.gson.annotations.SerializedName
import io.realm.RealmModel
import io.realm.TalksNotificationRealmProxyInterface
import io.realm.annotations.Ignore
import io.realm.annotations.Index
import io.realm.annotations.PrimaryKey
import io.realm.annotations.RealmClass
import io.realm.internal.RealmObjectProxy

@RealmClass
open class TalksNotification : RealmModel, TalksNotificationRealmProxyInterface {
    /**
     * Realm primary key, so two stored notifications cannot share an id; it starts as "" and init
     * sets it to "" again through realmSet$.
     */
    @PrimaryKey
    @SerializedName("id")
    private var id = ""

    /**
     * Indexed for Realm queries that filter by account; it has no SerializedName, so Gson fills it
     * only from a JSON key named accountId.
     */
    @Index
    private var accountId: String? = null
    /**
     * Realm does not persist this field, so it exists only on the in-memory instance, and the
     * class reads and writes it directly instead of through a realm accessor.
     */
    @Ignore
    @SerializedName("found_message")
    private var foundMessage: Any? = null
    /**
     * Like isOnline, status, externalId, socketType and isReacted below, this field has no
     * SerializedName, so Gson matches it only by its Kotlin name.
     */
    private var isFake = false

    @SerializedName("is_read")
    private var isRead = false

    @SerializedName("is_starred")
    private var isFavorite = false

    /**
     * Filled from updated_at as a Double; getLongTime does not read it and takes its time from
     * body instead.
     */
    @SerializedName("updated_at")
    private var time = 0.0

    /**
     * Nested last message; getLongTime derives its timestamp from this object's lastMessageAt.
     */
    @SerializedName("last_message")
    private var body: TalksLastMessage? = null

    @SerializedName("preview")
    private var preview: String? = null

    @SerializedName("source_id")
    private var sourceId: String? = null

    @SerializedName("entity")
    private var entity: NotificationEntity2? = null

    private var isOnline = false
    private var status: String? = null
    private var externalId: String? = null

    @SerializedName("chat_source")
    private var chatSource: String? = null

    @SerializedName("contact_id")
    private var contactId: String? = null

    @SerializedName("chat_id")
    private var chatId: String? = null

    /**
     * Defaults to 0 and, like isReacted, takes part in equals and hashCode even though it has no
     * SerializedName.
     */
    private var socketType = 0
    private var isReacted = false

    @SerializedName("last_reaction")
    private var lastReaction: ReactionModel? = null

    /**
     * Stays 0 when the JSON has no first_unanswered_message_at.
     */
    @SerializedName("first_unanswered_message_at")
    private var firstUnansweredMessageAt: Long = 0

    /**
     * Same proxy context step as in TalksLastMessage; only id is reset here, and every other field
     * keeps its declared default.
     */
    init {
        if (this is RealmObjectProxy) {
            (this as RealmObjectProxy).`realm$injectObjectContext`()
        }
        `realmSet$id`("")
    }

    /**
     * Builds a plain, non-proxy TalksNotification, copying the scalar fields through realmGet$ and
     * duplicating the nested objects, so changing the copy's body, entity or reaction leaves this
     * instance untouched.
     */
    fun copy(): TalksNotification {
        val notification = TalksNotification()
        notification.`realmSet$id`(`realmGet$id`())
        notification.`realmSet$accountId`(`realmGet$accountId`())
        notification.`realmSet$isFake`(`realmGet$isFake`())
        notification.`realmSet$isRead`(`realmGet$isRead`())
        notification.`realmSet$isFavorite`(`realmGet$isFavorite`())
        notification.`realmSet$time`(`realmGet$time`())
        notification.`realmSet$externalId`(`realmGet$externalId`())
        notification.`realmSet$isOnline`(`realmGet$isOnline`())
        notification.`realmSet$chatSource`(`realmGet$chatSource`())
        notification.`realmSet$contactId`(`realmGet$contactId`())
        notification.`realmSet$chatId`(`realmGet$chatId`())
        notification.`realmSet$status`(`realmGet$status`())
        notification.`realmSet$socketType`(`realmGet$socketType`())
        notification.`realmSet$preview`(`realmGet$preview`())
        notification.`realmSet$sourceId`(`realmGet$sourceId`())
        // A null reaction stays null; otherwise the copy gets its own ReactionModel from copy().
        notification.`realmSet$lastReaction`(if (`realmGet$lastReaction`() != null) `realmGet$lastReaction`()!!.copy() else null)
        // Taken straight from the field and shared by reference, not duplicated, since this value
        // has no realm accessor.
        notification.foundMessage = foundMessage
        notification.`realmSet$firstUnansweredMessageAt`(`realmGet$firstUnansweredMessageAt`())
        notification.`realmSet$isReacted`(`realmGet$isReacted`())
        // The entity is duplicated through copyTalks and the body through TalksLastMessage.copy;
        // when either is null the setter is skipped and the new instance keeps its null default.
        if (`realmGet$entity`() != null) notification.`realmSet$entity`(`realmGet$entity`()!!.copyTalks())
        if (`realmGet$body`() != null) notification.`realmSet$body`(`realmGet$body`()!!.copy())
        return notification
    }

    /**
     * Checks seventeen fields one by one and returns false at the first mismatch; preview,
     * sourceId, lastReaction and foundMessage are not compared, and body and entity use their own
     * equals.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TalksNotification) return false
        if (`realmGet$isOnline`() != other.`realmGet$isOnline`()) return false
        if (`realmGet$id`() != other.`realmGet$id`()) return false
        if (`realmGet$entity`() != other.`realmGet$entity`()) return false
        if (`realmGet$time`() != other.`realmGet$time`()) return false
        if (`realmGet$body`() != other.`realmGet$body`()) return false
        if (`realmGet$isRead`() != other.`realmGet$isRead`()) return false
        if (`realmGet$isFavorite`() != other.`realmGet$isFavorite`()) return false
        if (`realmGet$firstUnansweredMessageAt`() != other.`realmGet$firstUnansweredMessageAt`()) return false
        if (`realmGet$status`() != other.`realmGet$status`()) return false
        if (`realmGet$accountId`() != other.`realmGet$accountId`()) return false
        if (`realmGet$isFake`() != other.`realmGet$isFake`()) return false
        if (`realmGet$externalId`() != other.`realmGet$externalId`()) return false
        if (`realmGet$chatSource`() != other.`realmGet$chatSource`()) return false
        if (`realmGet$contactId`() != other.`realmGet$contactId`()) return false
        if (`realmGet$chatId`() != other.`realmGet$chatId`()) return false
        if (`realmGet$socketType`() != other.`realmGet$socketType`()) return false
        return if (`realmGet$isReacted`() != other.`realmGet$isReacted`()) false else true
    }

    /**
     * Hashes the same seventeen fields as equals with the 31-multiplier chain, with nulls counting
     * as 0, so equal notifications get equal hashes; the field order differs slightly from equals,
     * which changes the value but not that guarantee.
     */
    override fun hashCode(): Int {
        var result = `realmGet$isOnline`().hashCode()
        result = 31 * result + `realmGet$id`().hashCode()
        result = 31 * result + (if (`realmGet$entity`() != null) `realmGet$entity`().hashCode() else 0)
        result = 31 * result + `realmGet$time`().hashCode()
        result = 31 * result + (if (`realmGet$body`() != null) `realmGet$body`().hashCode() else 0)
        result = 31 * result + `realmGet$isRead`().hashCode()
        result = 31 * result + `realmGet$isFavorite`().hashCode()
        result = 31 * result + `realmGet$firstUnansweredMessageAt`().hashCode()
        result = 31 * result + (if (`realmGet$status`() != null) `realmGet$status`().hashCode() else 0)
        result = 31 * result + (if (`realmGet$accountId`() != null) `realmGet$accountId`().hashCode() else 0)
        result = 31 * result + `realmGet$isFake`().hashCode()
        result = 31 * result + (if (`realmGet$externalId`() != null) `realmGet$externalId`().hashCode() else 0)
        result = 31 * result + (if (`realmGet$chatSource`() != null) `realmGet$chatSource`().hashCode() else 0)
        result = 31 * result + (if (`realmGet$contactId`() != null) `realmGet$contactId`().hashCode() else 0)
        result = 31 * result + (if (`realmGet$chatId`() != null) `realmGet$chatId`().hashCode() else 0)
        result = 31 * result + `realmGet$isReacted`().hashCode()
        result = 31 * result + `realmGet$socketType`().hashCode()
        return result
    }

    /**
     * These getters and setters all forward to the realmGet$/realmSet$ pair, so a managed proxy
     * answers them; only foundMessage bypasses that path.
     */
    fun getAccountId(): String? {
        return `realmGet$accountId`()
    }

    fun getBody(): TalksLastMessage? {
        return `realmGet$body`()
    }

    fun getChatId(): String? {
        return `realmGet$chatId`()
    }

    fun getChatSource(): String? {
        return `realmGet$chatSource`()
    }

    fun getContactId(): String? {
        return `realmGet$contactId`()
    }

    fun getEntity(): NotificationEntity2? {
        return `realmGet$entity`()
    }

    fun getExternalId(): String? {
        return `realmGet$externalId`()
    }

    fun getFirstUnansweredMessageAt(): Long {
        return `realmGet$firstUnansweredMessageAt`()
    }

    fun getFoundMessage(): Any? {
        return foundMessage
    }

    fun getId(): String {
        return `realmGet$id`()
    }

    fun getLastReaction(): ReactionModel? {
        return `realmGet$lastReaction`()
    }

    /**
     * Reads body.lastMessageAt as whole seconds and returns milliseconds; a missing body, a null
     * value, or text that is not a whole number, such as "12.5", gives 0. For example,
     * "1700000000" becomes 1700000000000. Values beyond about 9.2e15 seconds overflow the
     * multiplication without an error.
     */
    fun getLongTime(): Long {
        return ((`realmGet$body`()?.getLastMessageAt()?.toLongOrNull() ?: 0L) * 1000L)
    }

    fun getPreview(): String? {
        return `realmGet$preview`()
    }

    fun getSocketType(): Int {
        return `realmGet$socketType`()
    }

    fun getSourceId(): String? {
        return `realmGet$sourceId`()
    }

    fun getStatus(): String? {
        return `realmGet$status`()
    }

    fun getTime(): Double {
        return `realmGet$time`()
    }

    fun isFake(): Boolean {
        return `realmGet$isFake`()
    }

    fun isFavorite(): Boolean {
        return `realmGet$isFavorite`()
    }

    fun isOnline(): Boolean {
        return `realmGet$isOnline`()
    }

    fun isReacted(): Boolean {
        return `realmGet$isReacted`()
    }

    fun isRead(): Boolean {
        return `realmGet$isRead`()
    }

    fun setAccountId(accountId: String?) {
        `realmSet$accountId`(accountId)
    }

    fun setBody(body: TalksLastMessage?) {
        `realmSet$body`(body)
    }

    fun setChatId(chatId: String?) {
        `realmSet$chatId`(chatId)
    }

    fun setChatSource(chatSource: String?) {
        `realmSet$chatSource`(chatSource)
    }

    fun setContactId(contactId: String?) {
        `realmSet$contactId`(contactId)
    }

    fun setEntity(entity: NotificationEntity2?) {
        `realmSet$entity`(entity)
    }

    fun setExternalId(externalId: String?) {
        `realmSet$externalId`(externalId)
    }

    fun setFake(fake: Boolean) {
        `realmSet$isFake`(fake)
    }

    fun setFavorite(favorite: Boolean) {
        `realmSet$isFavorite`(favorite)
    }

    fun setFirstUnansweredMessageAt(firstUnansweredMessageAt: Long) {
        `realmSet$firstUnansweredMessageAt`(firstUnansweredMessageAt)
    }

    fun setFoundMessage(foundMessage: Any?) {
        this.foundMessage = foundMessage
    }

    fun setId(id: String) {
        `realmSet$id`(id)
    }

    fun setLastReaction(lastReaction: ReactionModel?) {
        `realmSet$lastReaction`(lastReaction)
    }

    fun setOnline(online: Boolean) {
        `realmSet$isOnline`(online)
    }

    fun setPreview(preview: String?) {
        `realmSet$preview`(preview)
    }

    fun setReacted(reacted: Boolean) {
        `realmSet$isReacted`(reacted)
    }

    fun setRead(read: Boolean) {
        `realmSet$isRead`(read)
    }

    fun setSocketType(socketType: Int) {
        `realmSet$socketType`(socketType)
    }

    fun setSourceId(sourceId: String?) {
        `realmSet$sourceId`(sourceId)
    }

    fun setStatus(status: String?) {
        `realmSet$status`(status)
    }

    fun setTime(time: Double) {
        `realmSet$time`(time)
    }

    /**
     * These overrides hold the only direct reads and writes of the persisted fields, and Realm
     * proxies can override them to use managed storage.
     */
    override fun `realmGet$accountId`(): String? {
        return accountId
    }

    override fun `realmGet$body`(): TalksLastMessage? {
        return body
    }

    override fun `realmGet$chatId`(): String? {
        return chatId
    }

    override fun `realmGet$chatSource`(): String? {
        return chatSource
    }

    override fun `realmGet$contactId`(): String? {
        return contactId
    }

    override fun `realmGet$entity`(): NotificationEntity2? {
        return entity
    }

    override fun `realmGet$externalId`(): String? {
        return externalId
    }

    override fun `realmGet$firstUnansweredMessageAt`(): Long {
        return firstUnansweredMessageAt
    }

    override fun `realmGet$id`(): String {
        return id
    }

    override fun `realmGet$isFake`(): Boolean {
        return isFake
    }

    override fun `realmGet$isFavorite`(): Boolean {
        return isFavorite
    }

    override fun `realmGet$isOnline`(): Boolean {
        return isOnline
    }

    override fun `realmGet$isReacted`(): Boolean {
        return isReacted
    }

    override fun `realmGet$isRead`(): Boolean {
        return isRead
    }

    override fun `realmGet$lastReaction`(): ReactionModel? {
        return lastReaction
    }

    override fun `realmGet$preview`(): String? {
        return preview
    }

    override fun `realmGet$socketType`(): Int {
        return socketType
    }

    override fun `realmGet$sourceId`(): String? {
        return sourceId
    }

    override fun `realmGet$status`(): String? {
        return status
    }

    override fun `realmGet$time`(): Double {
        return time
    }

    override fun `realmSet$accountId`(value: String?) {
        accountId = value
    }

    override fun `realmSet$body`(value: TalksLastMessage?) {
        body = value
    }

    override fun `realmSet$chatId`(value: String?) {
        chatId = value
    }

    override fun `realmSet$chatSource`(value: String?) {
        chatSource = value
    }

    override fun `realmSet$contactId`(value: String?) {
        contactId = value
    }

    override fun `realmSet$entity`(value: NotificationEntity2?) {
        entity = value
    }

    override fun `realmSet$externalId`(value: String?) {
        externalId = value
    }

    override fun `realmSet$firstUnansweredMessageAt`(value: Long) {
        firstUnansweredMessageAt = value
    }

    /**
     * id is the primary key, so Realm rejects a change to it once the object is managed; on a
     * plain instance this is a simple field write.
     */
    override fun `realmSet$id`(value: String) {
        id = value
    }

    override fun `realmSet$isFake`(value: Boolean) {
        isFake = value
    }

    override fun `realmSet$isFavorite`(value: Boolean) {
        isFavorite = value
    }

    override fun `realmSet$isOnline`(value: Boolean) {
        isOnline = value
    }

    override fun `realmSet$isReacted`(value: Boolean) {
        isReacted = value
    }

    override fun `realmSet$isRead`(value: Boolean) {
        isRead = value
    }

    override fun `realmSet$lastReaction`(value: ReactionModel?) {
        lastReaction = value
    }

    override fun `realmSet$preview`(value: String?) {
        preview = value
    }

    override fun `realmSet$socketType`(value: Int) {
        socketType = value
    }

    override fun `realmSet$sourceId`(value: String?) {
        sourceId = value
    }

    override fun `realmSet$status`(value: String?) {
        status = value
    }

    /**
     * The parameter shares the field's name, so the field is reached through this.
     */
    override fun `realmSet$time`(time: Double) {
        this.time = time
    }

    /**
     * Field names as Realm stores them, matching the Kotlin field names accountId, id and time,
     * for use wherever a query or sort takes a field name as a string.
     */
    companion object {
        const val ACCOUNT_ID = "accountId"
        const val ID = "id"
        const val TIME = "time"
    }
}
