/*
 * Declares the Retrofit calls on the account's chat endpoints: listing, adding and deleting an
 * entity's subscribers; listing, adding and removing a chat's users; creating direct, contact and
 * group chats; renaming and relinking a chat; reading a talk's info; and posting chat events.
 * Form-encoded calls send each list as repeated "users[]" or "groups[]" fields. The @Body calls go
 * through the converter as JSON.
 */
package app.dialog2

import app.chatquery.ChatFilter
import app.events.ChatEvent
import app.lead.model.ChatEntity
import caltarex.zi0.e
import com.zalravo.prototype.data.pojo.ResponseEntity
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Retrofit endpoints of the account's chats: creating them, their users and the subscribers of
 * the entities they belong to.
 */
interface ChatStore {
    /**
     * entityType is a plain Int here, not ChatRequest.EntityType. ChatEditResult's two-argument
     * constructor can join the added part of this reply with the removed part of a
     * deleteSubscribers reply.
     */
    @FormUrlEncoded
    @POST("/api/v4/chats/subscribers/add")
    fun addSubscribers(
        @Field("entity_id") entityId: String?,
        @Field("entity_type") entityType: Int,
        @Field("users[]") users: List<String>?,
        @Field("groups[]") groups: List<String>?
    ): e<ResponseEntity<ChatEditResult.Response>>

    @FormUrlEncoded
    @POST("/api/v4/chats/subscribers/delete")
    fun deleteSubscribers(
        @Field("entity_id") entityId: String?,
        @Field("entity_type") entityType: Int,
        @Field("users[]") users: List<String>?,
        @Field("groups[]") groups: List<String>?
    ): e<ResponseEntity<ChatEditResult.Response>>

    /**
     * Retrofit leaves a null entityId out of the URL instead of sending an empty value.
     */
    @GET("/api/v4/chats/subscribers")
    fun subscriptions(
        @Query("entity_type") entityType: Int,
        @Query("entity_id") entityId: String?
    ): e<SubscriptionsResponse>

    @GET("/api/v4/chats/{chat_id}/users")
    fun chatUsers(@Path("chat_id") chatId: String): e<ChatUsersResponse>

    /**
     * Each element of with becomes its own "with" query parameter in the URL, beside the form body
     * of users.
     */
    @FormUrlEncoded
    @POST("/api/v4/chats/{chat_id}/users/add")
    fun addUsers(
        @Path("chat_id") chatId: String,
        @Query("with") with: List<String>?,
        @Field("users[]") users: List<String>?
    ): e<ChatUsersResponse>

    @FormUrlEncoded
    @POST("/api/v4/chats/{chat_id}/users/delete")
    fun removeUsers(
        @Path("chat_id") chatId: String,
        @Field("users[]") users: List<String>?
    ): e<ChatUsersResponse>

    /**
     * The direct chat with a user; the reply is the id of that chat.
     */
    @FormUrlEncoded
    @POST("/api/v4/chats/direct")
    fun createDirectChat(@Field("user_id") userId: String?): e<ResponseEntity<ChatEntity>>

    @FormUrlEncoded
    @POST("/api/v4/chats")
    fun createChat(@Field("contact_id") contactId: String?): e<ResponseEntity<ChatEntity>>

    @FormUrlEncoded
    @POST("/api/v4/chats/group")
    fun createGroupChat(
        @Field("title") title: String?,
        @Field("users[]") users: List<String>?,
        @Field("groups[]") groups: List<String>?
    ): e<ResponseEntity<ChatEntity>>

    /**
     * Links the chat to the entity of the request.
     */
    @PATCH("/api/v4/chats/{chat_id}")
    fun updateChat(
        @Path("chat_id") chatId: String,
        @Query("with") with: List<String>?,
        @Body request: ChatRequest.Entry2?
    ): e<ResponseEntity<ChatEntity>>

    /**
     * Both values are sent as form fields of a PATCH. The reply is typed Any, so no model
     * describes its body.
     */
    @FormUrlEncoded
    @PATCH("/api/v4/chats/{chat_id}/title")
    fun updateChatName(
        @Path("chat_id") chatId: String,
        @Field("talk_id") talkId: String?,
        @Field("title") title: String?
    ): e<Any>

    /**
     * The filter travels as a JSON body of a POST. ChatInfo gives every field a default, so the
     * defaults fill any field the reply leaves out (talk_id, for example, stays -1).
     */
    @POST("/api/v4/chats/info")
    fun chatInfo(@Body filter: ChatFilter?): e<ChatInfo>

    @POST("/api/v4/chats/events")
    fun sendChatEvent(@Body event: ChatEvent?): e<Any>
}
