/*
 * Fetches a new AiToken, which callers get as an Observable.
 */
package app.aidomain

import app.aitoken.AiToken
import rx.Observable

interface AiTokenRepository {

    fun fetchToken(): Observable<AiToken>
}
