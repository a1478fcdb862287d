/*
 * Wraps a Marker repository and the shared preferences helper together with its own ReentrantLock.
 */
package app.auth.token2

import caltarex.network.Marker
import com.zalravo.prototype.data.util.SharedPreferencesHelper
import java.util.concurrent.locks.ReentrantLock

class TokenStorage(
        private val mTokenRepository: Marker,
        private val preferencesHelper: SharedPreferencesHelper
) {
    private val lock = ReentrantLock()
}
