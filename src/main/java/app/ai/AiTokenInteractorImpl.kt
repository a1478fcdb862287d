/*
 * Supplies the AI token. getToken returns the token stored in SharedPreferencesHelper, or fetches
 * one through AiTokenRepository when none is stored. A fetched token passes through
 * RxTransformers.reAuth and the IO schedulers, then is saved to preferences before it is emitted.
 * clearToken empties the store, so the next getToken fetches again.
 */
package app.ai

import app.aidomain.AiTokenInteractor
import app.aidomain.AiTokenRepository
import app.aitoken.AiToken
import app.login.LoginInteractor
import app.network.rx.RxTransformers
import com.zalravo.prototype.data.util.SharedPreferencesHelper
import rx.Observable

class AiTokenInteractorImpl(
        private val sharedPreferencesHelper: SharedPreferencesHelper,
        private val aiTokenRepository: AiTokenRepository,
        private val loginInteractor: LoginInteractor
) : AiTokenInteractor {

    private fun saveToken(token: String?) {
        sharedPreferencesHelper.aiToken = token
    }

    private fun saveAndReturnToken(token: AiToken): String {
        saveToken(token.token)

        return token.token
    }

    override fun refreshToken(): Observable<String> {
        val observable: Observable<AiToken> = aiTokenRepository.fetchToken()

        return observable
                .compose(RxTransformers.reAuth(loginInteractor))
                .compose(RxTransformers.applyIoSchedulers())
                .map { token -> saveAndReturnToken(token) }
    }

    override fun getToken(): Observable<String> {
        // just reads the preference when getToken is called, not when the result is subscribed.
        return Observable
                .just(sharedPreferencesHelper.aiToken)
                .flatMap { String -> resolveToken(String) }
    }

    private fun resolveToken(token: String?): Observable<String> {
        // Blank counts as missing, so a whitespace-only stored token also triggers a fetch.
        if (token == null || token.isBlank()) {
            return refreshToken()
        } else {
            return Observable.just(token)
        }
    }

    override fun clearToken() {
        saveToken(null)
    }
}
