/*
 * Paths here have no leading slash, so Retrofit resolves them below the base URL's path. A full
 * next link given to getInboxPage or getTalksPage replaces that path. Each method returns e of the
 * parsed body.
 */
package com.zalravo.prototype.data.repository.notification.rest

import app.badge.BadgeCounts
import app.inbox.presentation.PartnerContactData
import app.talks.model.TalksBadgeResponse
import app.talks.model.TalksResponse
import common.api.ChatSourcesResponse
import common.api.FavoriteResponse
import common.api.InboxActionResponse
import common.api.NotificationReadBody
import common.presets.Filter2Container
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.HTTP
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.QueryMap
import retrofit2.http.Url
import caltarex.zi0.e

/**
 * The inbox and talks endpoints: pages of the lists (filtered by query parameters, further pages by
 * the "next" link), presets, unread counters, chat sources and the actions on items.
 */
interface InboxRestApi {

    @GET("v3/inbox/presets")
    fun getPresets(): e<Filter2Container>

    /**
     * Each map entry, such as filter[exclude][chats]=true, becomes one query parameter, with its
     * key and value URL-encoded.
     */
    @GET("v3/inbox/list")
    fun getInboxList(@QueryMap filter: Map<String, String>): e<TalksBadgeResponse>

    /**
     * InboxRestRepository also builds this url for lookups by id: "v3/inbox/list?" with ids 7 and
     * 9 becomes "v3/inbox/list?filter[id][0]=7&filter[id][1]=9".
     */
    @GET
    fun getInboxPage(@Url url: String): e<TalksBadgeResponse>

    @GET("v3/talks")
    fun getTalks(@QueryMap filter: Map<String, String>): e<TalksResponse>

    @GET
    fun getTalksPage(@Url url: String): e<TalksResponse>

    /**
     * The counters are read by tab name: "ALL" for the old inbox, and TALKS, TEAM_CHATS,
     * NOTIFICATIONS or NOTIFICATIONS_CENTER for the other tabs.
     */
    @GET("v3/inbox/unread")
    fun getNewUnread(): e<BadgeCounts>

    @GET("v3/talks/unread")
    fun getTalksUnread(): e<BadgeCounts>

    @GET("v3/inbox/providers")
    fun getProviders(): e<PartnerContactData>

    @GET("v3/talks/sources")
    fun getTalksChatSources(): e<ChatSourcesResponse>

    @GET("v3/inbox/sources")
    fun getChatSources(@Query("lang") language: String): e<ChatSourcesResponse>

    /** kind is "inbox" or "talks". */
    @POST("v3/{kind}/{id}/favorite")
    fun addFavorite(@Path("kind") kind: String, @Path("id") id: String): e<FavoriteResponse>

    @DELETE("v3/{kind}/{id}/favorite")
    fun deleteFavorite(@Path("kind") kind: String, @Path("id") id: String): e<FavoriteResponse>

    /**
     * The map is sent as the request body. For items it holds type, then either all=true or
     * indexed ids[n] and external_ids[n] keys.
     */
    @POST("v3/inbox/read")
    fun read(@Body fields: Map<String, String>): e<InboxActionResponse>

    @POST("v3/talks/close")
    fun closeTalks(@Body fields: Map<String, String>): e<InboxActionResponse>

    @HTTP(method = "DELETE", path = "v3/inbox", hasBody = true)
    fun deleteNotification(@Body body: NotificationReadBody): e<InboxActionResponse>

    @DELETE("v3/inbox/reactions/{id}")
    fun deleteReactionNotification(@Path("id") id: String): e<Void>

    @POST("v3/inbox/logout")
    fun logout(): e<Void>
}
