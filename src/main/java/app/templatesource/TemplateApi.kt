package app.templatesource

import caltarex.zi0.e
import com.zalravo.prototype.presentation.modules.pickers.message_templates.data.TemplateEntity
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Retrofit endpoints of the chat message templates of an account.
 */
interface TemplateApi {
    @GET("/api/v4/chats/templates")
    fun templates(
        @Query("account_id") accountId: String?
    ): e<List<TemplateEntity>>

    /**
     * Adds the template to the favourites, or takes it out with favorite false.
     */
    @FormUrlEncoded
    @POST("/api/v4/chats/templates/{id}/favorite")
    fun setFavorite(
        @Path("id") id: String,
        @Field("is_favorite") favorite: Boolean
    ): e<Void?>
}
