/*
 * Fetches a fresh AiToken by passing the call straight to AiTokenApi, with no transformation.
 */
package app.ai

import app.aidomain.AiTokenApi
import app.aidomain.AiTokenRepository
import app.aitoken.AiToken
import rx.Observable

class AiTokenRepositoryImpl(
        private val api: AiTokenApi
) : AiTokenRepository {

    override fun fetchToken(): Observable<AiToken> {
        return api.fetchToken()
    }
}
