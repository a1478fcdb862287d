package app.salesbotdata

import app.salesbotmodel.FeedItemFilter
import app.salesbotmodel.NeuralNetworkEntity
import app.salesbotmodel.ProcessingBody
import app.salesbotmodel.SalesBotState
import app.salesbotmodel.SalesBotThemeBody
import app.salesbotmodel.StopSalesBotBody
import caltarex.zi0.e
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * The sales bots endpoints, built through RetrofitApiFactory: the account's bots by type, switching
 * a bot on or off, the bots running on an entity and stopping one there, the composer's message
 * processing and themes, and the neural network settings.
 */
interface BotCloudRepository {

    @GET("/api/v4/bots")
    fun getBots(@Query("type") type: Int, @Query("user_id") userId: String?): e<List<SalesBotState>>

    @FormUrlEncoded
    @POST("/api/v4/bots/{id}/enabled")
    fun setBotEnabled(@Path("id") id: String, @Field("enabled") enabled: Boolean): e<Void>

    @GET("/api/v4/bots/running")
    fun searchBotsByAccount(@Query("entity_id") entityId: String, @Query("entity_type") entityType: String): e<List<FeedItemFilter>>

    @POST("/api/v4/bots/{id}/stop")
    fun stopBot(@Path("id") botId: String, @Body body: StopSalesBotBody): e<Void>

    @POST("/api/v4/bots/processing")
    fun updateProcessingBody(@Body body: ProcessingBody): e<Void>

    @POST("/api/v4/bots/messages/{id}/theme")
    fun updateBotTheme(@Path("id") messageId: String, @Body body: SalesBotThemeBody): e<Void>

    @GET("/api/v4/bots/neural_network")
    fun getNeuralNetworkEntity(): e<NeuralNetworkEntity>

    @GET("/api/v4/bots/neural_network/enabled")
    fun isNeuralNetworkEnabled(): e<Boolean>
}
