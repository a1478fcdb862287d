/*
 * Declares the Retrofit endpoints for widget lookup and install, external Facebook connection,
 * chat-origin integrations and onboarding, each returning an RxJava 1 Observable. Paths starting
 * with a slash resolve against the host of the base URL. getOnboarding uses an absolute URL, so it
 * goes to its own host.
 */
package caltarex.integration

import app.inbox.presentation.AuthResponse
import app.inbox.presentation.ChannelStatus
import app.inbox.presentation.ConnectResult
import app.inbox.presentation.WidgetInfo
import com.zalravo.prototype.data.repository.onboarding.OnboardingResponse
import com.zalravo.prototype.data.interceptors.LocationResponse
import okhttp3.ResponseBody
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.QueryMap
import rx.Observable

interface IntegrationApi {

    @GET("/api/v4/widgets/{widget_code}")
    fun getWidget(@Path("widget_code") widgetCode: String): Observable<WidgetInfo>

    @POST("/api/v4/widgets/{widget_code}")
    fun installWidget(@Path("widget_code") widgetCode: String): Observable<ResponseBody>

    @GET("/profile/external/facebook/connect")
    fun connectFacebook(@Query("account_id") amoAccountId: String): Observable<LocationResponse>

    /**
     * The csrf argument is sent as the entire Cookie header, and every entry of query becomes a
     * URL query parameter.
     */
    @GET("/profile/external/facebook/response")
    fun getFacebookResponse(@Header("Cookie") csrf: String, @QueryMap query: Map<String, String>): Observable<ConnectResult>

    @POST("/profile/external/{uuid}/push")
    fun pushForIntegration(@Path("uuid") uuid: String): Observable<Void>

    @GET("/private/api/v4/integrations/{client_uuid}/disposable_token")
    fun getDisposableToken(@Path("client_uuid") uuid: String): Observable<MutableMap<String, String>>

    @FormUrlEncoded
    @POST("/private/api/v2/json/chats/origin/{integration}/add")
    fun addIntegration(@Path("integration") integration: String, @FieldMap amoAccountId: Map<String, String>): Observable<AuthResponse>

    @FormUrlEncoded
    @POST("/private/api/v2/json/chats/origin/{integration}/disable")
    fun disableIntegration(@Path("integration") integration: String, @FieldMap query: Map<String, String>): Observable<Void>

    @FormUrlEncoded
    @POST("/private/api/v2/json/chats/origin/{integration}/logout")
    fun logoutIntegration(@Path("integration") integration: String, @FieldMap query: Map<String, String>): Observable<Void>

    /**
     * The fixed X-Requested-With header is added to every status request.
     */
    @Headers("X-Requested-With: XMLHttpRequest")
    @GET("/private/api/v2/json/chats/origin/{integration}/status")
    fun getIntegrationStatus(@Path("integration") integration: String): Observable<ChannelStatus>

    @GET("https://onboarding.example/api/v1/mobile/onboarding")
    fun getOnboarding(@Header("X-Auth-Token") apiKey: String): Observable<OnboardingResponse>

}
