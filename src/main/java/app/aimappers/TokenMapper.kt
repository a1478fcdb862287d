package app.aimappers

import app.aidomain.AiTokenInteractor
import retrofit2.HttpException
import rx.Observable

/**
 * Makes sure an AI token is stored before the request goes out. If the server refuses the token
 * (401 or 403), it is dropped, a new one is fetched and the request runs once more.
 */
class TokenMapper<T>(private val aiTokenInteractor: AiTokenInteractor) : Observable.Transformer<T, T> {

    override fun call(source: Observable<T>): Observable<T> {
        return aiTokenInteractor.getToken()
            .flatMap { source }
            .onErrorResumeNext { error ->
                if (error is HttpException && (error.code() == 401 || error.code() == 403)) {
                    aiTokenInteractor.clearToken()
                    aiTokenInteractor.refreshToken().flatMap { source }
                } else {
                    Observable.error(error)
                }
            }
    }
}
