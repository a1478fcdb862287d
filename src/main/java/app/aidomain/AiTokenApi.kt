package app.aidomain

import app.aitoken.AiToken
import retrofit2.http.GET
import rx.Observable

/**
 * Issues a token for the AI services to the signed-in user.
 */
interface AiTokenApi {
    @GET("/api/v1/ai/token")
    fun fetchToken(): Observable<AiToken>
}
