/*
 * Caches the result of a request that a subclass supplies. If the request fails with an auth
 * error, it fetches tokenStore's auth observable once and retries. fetch() chains three stages on
 * getUsecase(). The first stamps lastFetchTime and stores the response through setCache. The
 * second allows a single re-login. The third wraps any auth error still left in
 * UnauthorizedException. isAuthError is the test shared by the last two stages.
 */
package app.cache;

import caltarex.zi0.e;
import app.errors.ApiException;
import app.api.UnauthorizedException;
import app.login.LoginInteractor;
import app.network.rx.RxTransformers;

import retrofit2.adapter.rxjava.HttpException;

public abstract class AuthRetryCache<T> extends CachedSource<T> {

    public final LoginInteractor tokenStore;
    /**
     * Wall-clock milliseconds of the last successful response. It stays 0 until one arrives.
     */
    public long lastFetchTime;

    public AuthRetryCache(e.c transformer, LoginInteractor tokenStore) {
        super(transformer);
        this.tokenStore = tokenStore;
    }

    /**
     * Null and any other throwable type give false. For example, an HttpException with code 403 is
     * not an auth error.
     */
    public static boolean isAuthError(Throwable error) {
        boolean isAuthError = false;
        if (error instanceof ApiException) {
            int errorCode = ((ApiException) error).getErrorCode();
            isAuthError = errorCode == 110 || errorCode == 401;
        } else if (error instanceof HttpException) {
            isAuthError = ((HttpException) error).code() == 401;
        } else if (error instanceof retrofit2.HttpException) {
            isAuthError = ((retrofit2.HttpException) error).code() == 401;
        }
        return isAuthError;
    }

    public abstract e<T> getUsecase();

    // On an auth error, logs in again and retries; auth errors that remain are wrapped
    @Override
    public e<T> fetch() {
        return getUsecase()
                .F0(response -> {
                    lastFetchTime = System.currentTimeMillis();
                    setCache(response);
                    return e.U(response);
                })
                .q0(attempts -> {
                    // A one-element array, so the lambda can change the count. It is created anew
                    // each time this stage's function runs. Because of the && short-circuit, only
                    // auth errors advance it: the first sees 0 == 0, and a second sees 1, so it
                    // falls through.
                    final int[] reLogins = {0};
                    return attempts.F0((rx.functions.Func1<Throwable, e<Boolean>>) error -> {
                    // Only the first auth error leads to reLogin. Any other error is passed on as it is.
                    if (isAuthError(error) && reLogins[0]++ == 0) {
                        return tokenStore.getAuthObservable()
                                .F0(reLoggedIn -> e.U(Boolean.TRUE));
                    } else {
                        return e.G(error);
                    }
                    });
                })
                .l0(error -> {
                    if (isAuthError(error)) {
                        return e.G(new UnauthorizedException(error));
                    } else {
                        return e.G(error);
                    }
                });
    }

    public e.c<T, T> getTransformer() {
        return RxTransformers.reAuth(tokenStore);
    }
}
