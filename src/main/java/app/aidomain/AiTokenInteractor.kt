package app.aidomain

import rx.Observable

/**
 * Hands out the token that the AI services need, fetching a new one when none is stored.
 */
interface AiTokenInteractor {

    fun refreshToken(): Observable<String>

    fun getToken(): Observable<String>

    fun clearToken()
}
