package com.zalravo.prototype.data.repository.directchat.realm

import app.account.AccountRepository
import app.chatusers.ChatUserItem
import app.feed.FeedContacts
import app.feed.FeedMessage
import caltarex.x6.ChatMessage
import caltarex.zi0.e
import rx.Observable

/**
 * The direct and group chats kept on the device for each account (in memory here: Realm does not
 * run on the JVM): the messages written, by client id, with their chat and send status (3 once
 * the server took it), and each chat's members. A chat's participants are the account's users.
 */
class DirectChatRealmRepository(private val accountRepository: AccountRepository) {

    private val lock = Any()
    private val messages = LinkedHashMap<String, Pair<String, FeedMessage>>()
    private val chatUsers = HashMap<String, List<ChatUserItem>>()

    /** The signed-in user (me) and the other users of the account, as chat participants. */
    fun getUsers(chatId: String, currentUserId: String, accountId: String): e<FeedContacts> =
        e.wrap(Observable.fromCallable {
            val account = accountRepository.entity
            val users = if (account?.id == accountId) account.users.values else emptyList()
            val participants = users.associate {
                it.id to ChatMessage(it.id, it.name, ChatMessage.Type.USER).apply { amojoID = it.amoMessengerId }
            }
            FeedContacts(participants[currentUserId], participants)
        })

    fun saveSendMessage(message: FeedMessage, chatId: String, accountId: String, clientId: String): e<FeedMessage> =
        e.wrap(Observable.fromCallable {
            synchronized(lock) { messages["$accountId/$clientId"] = chatId to message }
            message
        })

    /** The account's messages the server has not taken yet, in the order they were written. */
    fun getAllFailedMessages(accountId: String): e<List<FeedMessage>> =
        e.wrap(Observable.fromCallable {
            synchronized(lock) {
                messages.filterKeys { it.startsWith("$accountId/") }.values.map { it.second }.filter { it.status != 3 }
            }
        })

    fun removeAllFailedMessages(accountId: String): e<Boolean> =
        e.wrap(Observable.fromCallable {
            synchronized(lock) {
                messages.entries.removeIf { it.key.startsWith("$accountId/") && it.value.second.status != 3 }
            }
            true
        })

    fun saveChatUsers(chatId: String?, users: List<ChatUserItem>, accountId: String, isAdmin: Boolean): e<List<ChatUserItem>> =
        e.wrap(Observable.fromCallable {
            synchronized(lock) { chatUsers["$accountId/$chatId"] = users }
            users
        })
}
