package com.zalravo.prototype.data.repository.notification.rest

import app.badge.BadgeCounts
import app.chat.icons.Logger
import app.inbox.presentation.PartnerContactData
import app.lead.model.LeadsQuery
import app.talks.model.InboxNotification
import app.talks.model.TalksBadgeResponse
import app.talks.model.TalksResponse
import com.zalravo.prototype.data.util.RetrofitApiFactory
import common.api.ChatSourcesResponse
import common.api.FavoriteResponse
import common.api.InboxActionResponse
import common.api.NotificationReadBody
import common.presets.Filter2Container
import caltarex.zi0.e
import rx.subjects.BehaviorSubject
import rx.subjects.PublishSubject
import javax.inject.Inject

/**
 * The inbox and talks on the server: list pages built from a list query (its filter fields, search
 * text and sort order), presets, counters and the actions on items.
 */
class InboxRestRepository @Inject constructor(factory: RetrofitApiFactory) {

    private val api: InboxRestApi = factory.build(InboxRestApi::class.java)

    /** The time (ms) of the newest item of the last first page of a list. */
    val serverTimeSubject: BehaviorSubject<Long> = BehaviorSubject.create()

    val presets: e<Filter2Container>
        get() = api.getPresets()

    val providers: e<PartnerContactData>
        get() = api.getProviders()

    val talksChatSources: e<ChatSourcesResponse>
        get() = api.getTalksChatSources()

    /** The old inbox's unread counter. */
    val unread: e<String>
        get() = e.wrap(api.getNewUnread().map { counts -> counts.getBadgeText("ALL") ?: "0" })

    fun getChatSources(language: String): e<ChatSourcesResponse> = api.getChatSources(language)

    fun addFavorite(id: String, isTalks: Boolean): e<FavoriteResponse> = api.addFavorite(kind(isTalks), id)

    fun deleteFavorite(id: String, isTalks: Boolean): e<FavoriteResponse> = api.deleteFavorite(kind(isTalks), id)

    fun getOldInboxFirstPage(query: LeadsQuery, perPage: Int): e<TalksBadgeResponse> =
        firstPage(api.getInboxList(params(query, perPage)))

    fun getInboxNextPage(url: String): e<TalksBadgeResponse> = api.getInboxPage(url)

    fun getNotificationsFirstPage(query: LeadsQuery, perPage: Int): e<TalksBadgeResponse> =
        firstPage(api.getInboxList(params(query, perPage) + ("filter[exclude][chats]" to "true")))

    fun getNotificationsNextPage(url: String): e<TalksBadgeResponse> = api.getInboxPage(url)

    fun getNotificationsCenterFirstPage(query: LeadsQuery, perPage: Int): e<TalksBadgeResponse> =
        firstPage(api.getInboxList(params(query, perPage) + ("filter[exclude][external_chats]" to "true")))

    fun getNotificationsCenterNextPage(url: String): e<TalksBadgeResponse> = api.getInboxPage(url)

    fun getTeamChatsFirstPage(query: LeadsQuery, perPage: Int): e<TalksBadgeResponse> =
        firstPage(api.getInboxList(params(query, perPage) + ("filter[team_union]" to "true")))

    fun getTeamChatsNextPage(url: String): e<TalksBadgeResponse> = api.getInboxPage(url)

    fun getTalksFirstPage(query: LeadsQuery, perPage: Int): e<TalksResponse> = api.getTalks(params(query, perPage))

    fun getTalksNextPage(url: String): e<TalksResponse> = api.getTalksPage(url)

    /** The items with these ids from the list at path (a list url ending in "?...&" or "&"). */
    fun getTeamChatsAndNotificationsByIds(ids: List<String>, path: String): e<TalksBadgeResponse> =
        api.getInboxPage(path.trimStart('/') + ids.withIndex().joinToString("&") { (index, id) -> "filter[id][$index]=$id" })

    private val inboxPagesByIds: PublishSubject<List<InboxNotification>> = PublishSubject.create()

    /** The items that callMessagesByIds asked for, as they come. */
    fun observeInboxPageByIds(): e<List<InboxNotification>> = e.wrap(inboxPagesByIds)

    /** Asks for the inbox items with these ids; they come through observeInboxPageByIds. */
    fun callMessagesByIds(ids: List<String>) {
        getTeamChatsAndNotificationsByIds(ids, "v3/inbox/list?")
            .subscribe({ response -> inboxPagesByIds.onNext(response.items) }, { throwable -> Logger.logError(throwable) })
    }

    fun getNewUnread(): e<BadgeCounts> = api.getNewUnread()

    fun getTalksUnread(): e<BadgeCounts> = api.getTalksUnread()

    /** Marks what there is about an entity read. */
    fun readEntity(type: String, entityId: String): e<Void> =
        e.wrap(api.read(mapOf("entity_type" to type, "entity_id" to entityId)).map<Void> { null })

    /** Marks what there is about an entity linked to another read. */
    fun readLinkedEntities(type: String, linkedId: String, linkedType: String): e<Void> =
        e.wrap(api.read(mapOf("entity_type" to type, "linked_id" to linkedId, "linked_type" to linkedType)).map<Void> { null })

    fun closeSomeTalks(fields: Map<String, String>): e<InboxActionResponse> = api.closeTalks(fields)

    /**
     * Marks the items read: by ids (and external ids), or all of a list ("TALKS" with the talks
     * filter's parameters).
     */
    fun readNotification(ids: List<String>, externalIds: List<Int>, isAll: Boolean, itemsType: String,
                         filter: Map<String, String>): e<InboxActionResponse> {
        val fields = LinkedHashMap<String, String>(filter)
        fields["type"] = itemsType
        if (isAll) {
            fields["all"] = "true"
        } else {
            ids.forEachIndexed { index, id -> fields["ids[$index]"] = id }
            externalIds.forEachIndexed { index, id -> fields["external_ids[$index]"] = id.toString() }
        }
        return api.read(fields)
    }

    fun deleteNotification(body: NotificationReadBody): e<InboxActionResponse> = api.deleteNotification(body)

    fun deleteReactionNotification(id: String): e<Void> = api.deleteReactionNotification(id)

    fun logout(): e<Boolean> = e.wrap(api.logout().map { true })

    private fun kind(isTalks: Boolean) = if (isTalks) "talks" else "inbox"

    private fun firstPage(page: e<TalksBadgeResponse>): e<TalksBadgeResponse> =
        e.wrap(page.doOnNext { response ->
            response.items.maxOfOrNull { it.longTime }?.let { serverTimeSubject.onNext(it) }
        })

    /** The query parameters of a list query: the filter's fields, the search text, the sort and the page size. */
    private fun params(query: LeadsQuery, perPage: Int): Map<String, String> {
        val params = LinkedHashMap<String, String>()
        query.filter?.let { filter ->
            for (field in filter.filterFields) {
                params.putAll(field.map)
            }
        }
        if (!query.query.isNullOrEmpty()) {
            params["query"] = query.query
        }
        for ((key, value) in query.sortModelMap) {
            params["order[$key]"] = value.toString()
        }
        params["limit"] = perPage.toString()
        return params
    }
}
