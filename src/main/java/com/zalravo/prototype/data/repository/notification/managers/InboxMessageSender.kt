/*
 * Sends inbox websocket messages that subscribe to or leave cards and event feeds, and resends
 * chat messages that earlier failed to send. The four EntryManager callbacks only build message
 * objects and pass them to InboxWebsocketClientManager. trySendAllFailedChatMessages loads the
 * account's failed messages and keeps those without a file id. If the first message has no chat id
 * it creates a chat first, then hands every message to the private sendMessage, which posts it and
 * saves the reply. Both chains use schedulers built from Schedulers.io() and from the looper of a
 * HandlerThread.
 */
package com.zalravo.prototype.data.repository.notification.managers

import android.os.HandlerThread
import android.text.TextUtils
import rx.android.schedulers.AndroidSchedulers
import caltarex.zi0.e
import app.errors.ApiException
import caltarex.chat.ChatMessage
import caltarex.chat3.ChatService
import caltarex.chat2.ChatInteractor
import app.chatusers.ChatUserItem
import app.badge.InboxUpdateEvent
import caltarex.x6.ChatMessage as FeedBaseDirectChatEntity
import app.feed.FeedContacts
import app.chat.icons.Logger
import app.preferences.AccountPreferenceUtils
import com.zalravo.prototype.data.repository.account.DomainManager
import com.zalravo.prototype.data.repository.directchat.DirectChatEntityMapper
import com.zalravo.prototype.data.repository.directchat.realm.DirectChatRealmRepository
import com.zalravo.prototype.data.repository.notification.EntryManager
import com.zalravo.prototype.data.repository.notification.GetCardMessage
import com.zalravo.prototype.data.repository.notification.GetEventsMessage
import com.zalravo.prototype.data.repository.notification.GetOnlineInCardMessage
import com.zalravo.prototype.data.repository.notification.websocket.InboxWebsocketClientManager
import com.zalravo.prototype.data.util.SharedPreferencesHelper
import java.util.concurrent.TimeUnit
import javax.inject.Inject

/**
 * Holds no mutable state of its own. The injected HandlerThread's looper is read every time
 * trySendAllFailedChatMessages builds its chain.
 */
class InboxMessageSender @Inject constructor(
    private val domainManager: DomainManager,
    private val directRealmRepository: DirectChatRealmRepository,
    private val chatManagerInteractor: ChatService,
    private val directChatEntityMapper: DirectChatEntityMapper,
    private val postChatMessageInteractor: ChatInteractor,
    private val websocketClientManager: InboxWebsocketClientManager,
    private val helper: SharedPreferencesHelper,
    private val handler: HandlerThread,
    private val accountPreferenceUtils: AccountPreferenceUtils
) : EntryManager {

    /**
     * Each pair is an id in first and a type in second. Example: pairs ("a","x") and ("b","y")
     * with mainEntityId "b" give one batch of two "subscribe" card messages, where only the second
     * has the flag set, and only while isSubscribeAllowed() is true. Two online messages follow.
     */
    override fun onEntryCard(idsAndTypes: List<Pair<String, String>>, mainEntityId: String) {
        websocketClientManager.sendMessage(idsAndTypes.map {
            GetCardMessage(
                "subscribe",
                it.first,
                it.second,
                it.first == mainEntityId && accountPreferenceUtils.isSubscribeAllowed()
            )
        })
        // Online messages go out one call per pair, not as a batch, and reverse the pair order to
        // (type, id). An empty list still makes one call with an empty batch and sends no online
        // messages.
        for (message in idsAndTypes.map {
            GetOnlineInCardMessage(it.second, it.first)
        }) {
            websocketClientManager.sendMessage(message)
        }
    }

    /**
     * Uses the same flag rule as onEntryCard but with "unsubscribe". It sends no online message
     * counterpart.
     */
    override fun onLeaveCard(idsAndTypes: List<Pair<String, String>>, mainEntityId: String) {
        websocketClientManager.sendMessage(idsAndTypes.map {
            GetCardMessage(
                "unsubscribe",
                it.first,
                it.second,
                it.first == mainEntityId && accountPreferenceUtils.isSubscribeAllowed()
            )
        })
    }

    /**
     * Relies on GetEventsMessage's default arguments. onUnsubscribeFromEvents passes "unsubscribe"
     * explicitly.
     */
    override fun onGetEvents() {
        websocketClientManager.sendMessage(GetEventsMessage())
    }

    override fun onUnsubscribeFromEvents() {
        websocketClientManager.sendMessage(GetEventsMessage("unsubscribe"))
    }

    /**
     * Builds a new ChatMessage that keeps only the server id, text, target, CRM ids and callBack,
     * posts it, and stores the first reply with status 3. The returned stream ends with
     * InboxUpdateEvent.STATUS_OK.
     */
    private fun sendMessage(
        spaceId: String,
        recipient: FeedBaseDirectChatEntity?,
        entity: ChatMessage,
        thread: HandlerThread
    ): e<InboxUpdateEvent> {
        // The target comes from the stored message's own recipient. A group id that is not numeric
        // yields a null groupId, and any type other than GROUP or USER leaves both targets null.
        var recipientId: String? = null
        var groupId: Int? = null

        entity.recipient?.let {
            when (it.type) {
                FeedBaseDirectChatEntity.Type.GROUP -> groupId = it.id.toIntOrNull()
                FeedBaseDirectChatEntity.Type.USER -> recipientId = it.amojoID
                else -> {}
            }
        }

        // The same serverId goes into the outgoing message and into saveSendMessage, so the saved
        // reply is tied to the original local record.
        val serverId = entity.serverId

        val newEntity = ChatMessage(serverId, entity.text, recipientId).apply {
            this.groupId = groupId
        }

        // CRM ids come from the recipient parameter, not from entity.recipient. Both ids are
        // parsed with toInt(), which throws on non-numeric text.
        if (recipient != null && recipient.id != null && recipient.type == FeedBaseDirectChatEntity.Type.CONTACT) {
            newEntity.crmAccountId = helper.accountId.toInt()
            newEntity.crmContactId = recipient.id.toInt()
        }

        newEntity.callBack = entity.callBack
        // getUsers supplies res, whose me and contact lookup (through getRecipient) are needed to
        // map the reply. The fileId predicate is true only for a null or empty fileId.
        return directRealmRepository.getUsers(spaceId, domainManager.currentUserId, domainManager.accountId)
            .H0(1)
            .F0 { res ->
                e.U(newEntity)
                    .H { message -> TextUtils.isEmpty(message.fileId) }
                    .l { postChatMessageInteractor.sendMessage(helper.amojoId, spaceId, it) }
                    .D0(rx.schedulers.Schedulers.io())
                    .e0(AndroidSchedulers.from(thread.looper))
                    .Z0(AndroidSchedulers.from(thread.looper))
                    .l { it[0].let { msg ->
                        directRealmRepository.saveSendMessage(
                            directChatEntityMapper
                                .mapChatMessage(msg, res.me, getRecipient(recipient, res))
                                .apply { status = 3 },
                            spaceId, domainManager.accountId,
                            serverId
                        )
                    }
                }
                    .Z0(AndroidSchedulers.from(thread.looper))
                    .D0(AndroidSchedulers.from(thread.looper))
                    .X { InboxUpdateEvent.STATUS_OK }
            }
    }

    /**
     * Starts from a single true value with a 1500 millisecond time argument and runs on the
     * handler's looper. It retries the account's failed messages as one batch.
     */
    fun trySendAllFailedChatMessages() {
        e.U(true)
            .r(1500L, TimeUnit.MILLISECONDS)
            .e0(AndroidSchedulers.from(handler.looper))
            .F0 {
                // Keeps only messages with a null fileId. sendMessage's predicate additionally
                // rejects an empty fileId.
                directRealmRepository.getAllFailedMessages(domainManager.accountId)
                    .F0 {
                        val list =
                            it.map { entity -> directChatEntityMapper.mapChatMessageFromRealmEntity(entity) }
                                .filter { msg -> msg.fileId == null }

                        e.U(list)
                    }
                    .H { it.isNotEmpty() }
                    .K {
                        // Only the first message's chatId and recipient decide whether a chat is
                        // created. groupId here is a Boolean, false when the recipient is null.
                        val entity = it[0]

                        val groupId = entity.recipient?.isGroupRecipient ?: false
                        if (TextUtils.isEmpty(entity.chatId)) {
                            chatManagerInteractor.createChat(entity.recipient.id, groupId)
                                .D0(rx.schedulers.Schedulers.io())
                                .e0(AndroidSchedulers.from(handler.looper))
                                .Z0(AndroidSchedulers.from(handler.looper))
                                .F0 { chat ->
                                    val spaceId = chat.id

                                    // Every message in the batch gets the new chat id, even ones
                                    // that already had one.
                                    it.forEach { entity -> entity.chatId = spaceId }

                                    // Registers the recipient as the chat's only user, with rank
                                    // 0, enabled and allowed to write.
                                    directRealmRepository.saveChatUsers(
                                        spaceId,
                                        listOf(
                                            ChatUserItem(
                                                id = entity.recipient.id,
                                                rank = 0,
                                                enabled = true,
                                                canWrite = true
                                            )
                                        ),
                                        helper.accountId, true
                                    )
                                }
                                .X { _ -> it }
                        } else e.U(it)
                    }
                    .K {
                        // Each message is sent on its own, with its chatId used as the space id.
                        e.P(it)
                            .l { message ->
                                val recipient = if (message.groupId != null)
                                    // A stored groupId is turned into a GROUP entity keyed by that
                                    // id as text. Otherwise the stored recipient is used
                                    // unchanged.
                                    FeedBaseDirectChatEntity(message.groupId.toString(), "", "")
                                        .apply { type = FeedBaseDirectChatEntity.Type.GROUP }
                                else message.recipient

                                sendMessage(spaceId = message.chatId, recipient, message, handler)
                            }
                    }
                    .Z0(AndroidSchedulers.from(handler.looper))
                    .l0 {
                        // An ApiException clears every failed message for the account and maps to
                        // DIRECT_CHAT_DISABLED. Any other throwable is passed unchanged to e.G
                        // and, if it reaches the subscriber, is logged. The success handler does
                        // nothing.
                        if (it is ApiException) {
                            directRealmRepository.removeAllFailedMessages(domainManager.accountId)
                                .X { InboxUpdateEvent.DIRECT_CHAT_DISABLED }
                        } else e.G(it)
                    }
            }
            .Z0(AndroidSchedulers.from(handler.looper))
            .D0(AndroidSchedulers.from(handler.looper))
            .z0(
                {},
                { throwable -> Logger.logError(throwable) }
            )
    }

    /**
     * For a USER recipient, returns the matching entry from the loaded contacts by id, which may
     * differ from the input. Null and all other types are returned as given.
     */
    private fun getRecipient(
        recipientDirectChatEntity: FeedBaseDirectChatEntity?,
        res: FeedContacts
    ): FeedBaseDirectChatEntity? {
        return if (recipientDirectChatEntity != null && recipientDirectChatEntity.type == FeedBaseDirectChatEntity.Type.USER)
            res.getUser(recipientDirectChatEntity.id) else recipientDirectChatEntity
    }
}
