package app.auth.token

import android.os.HandlerThread
import com.zalravo.prototype.data.util.RetrofitApiFactory
import java.util.concurrent.locks.ReentrantLock
import javax.inject.Inject

/**
 * Хранилище токенов доступа к объектам.
 */
class AccessTokenRepository @Inject constructor(
        retrofitApiFactory: RetrofitApiFactory,
        private val bgThread: HandlerThread
) {

    // API для обращения к серверу за токенами
    private val api: AccessTokenApi = retrofitApiFactory.build(AccessTokenApi::class.java)

    // Блокировка для потокобезопасной работы с кэшем
    private val lock = ReentrantLock()

    // Кэш токенов: пара строк -> ObjectAccessToken
    private val tokenCache = mutableMapOf<Pair<String, String>, ObjectAccessToken>()

    // Соответствие строкового ключа паре-ключу кэша
    private val pendingRequests = mutableMapOf<String, Pair<String, String>>()

}
