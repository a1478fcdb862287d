/*
 * Supplies reusable stream transformers for network calls: scheduler pairs, side-action hooks,
 * response unwrapping, account field merging, re-authorization retries and a captcha pause. Each
 * public method returns a lambda that takes the upstream stream and chains calls onto it, so those
 * calls happen only when a caller applies the transformer. getReAuthTransformer inspects each
 * error and picks an immediate or delayed re-auth stream through getTimerAuthObservable. It counts
 * attempts in a caller-supplied AtomicInteger, which the transformer reads and the re-auth
 * callback increments. reAuth, getReAuthTransformerFromProduct and applyReAuth all reach it
 * through getSimpleReAuthTransformer with fixed settings.
 */
package app.network.rx;

import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;

import app.account.AccountRepository;
import rx.functions.Func2;
import app.login.LoginInteractor;
import app.repositories.ProductRepository;
import app.chat.icons.CustomFieldMapper;
import app.chat.icons.Logger;
import app.fields.AccountFields;
import rx.schedulers.Schedulers;
import app.errors.ApiException;
import app.exceptions.AuthException;
import app.errors.EmptyResultException;
import app.exceptions.InvalidParamsException;
import caltarex.rj0.b;
import app.entity.AccountEntity;
import kotlin.Unit;
import caltarex.zi0.e;
import caltarex.zi0.i;

import com.zalravo.prototype.data.pojo.ResponseEntity;
import com.zalravo.prototype.data.pojo.restresponse.error.InvalidParams;
import com.zalravo.prototype.data.pojo.restresponse.error.InvalidParamsError;
import com.zalravo.prototype.data.pojo.restresponse.error.ResponseErrorEntity;
import com.zalravo.prototype.data.util.ErrorUtils;
import com.zalravo.prototype.domain.exceptions.NeedUpdateAccountException;
import com.zalravo.prototype.domain.exceptions.NoMoreContentException;
import com.zalravo.prototype.presentation.core.view.view_model.PreparebleModel;

import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicInteger;

import hu.akarnokd.rxjava.interop.RxJavaInterop;
import io.reactivex.SingleTransformer;
import rx.Scheduler;

import retrofit2.adapter.rxjava.HttpException;

public class RxTransformers {

    // Repeated re-authorization attempts are delayed by 3 seconds
    public static e<Boolean> getTimerAuthObservable(final AtomicInteger retryCount, e<Boolean> authObservable) {

        // A zero count means this is the first re-auth, which goes straight to authObservable; any
        // later count takes the wrapped path. Example: with retryCount at 1 the caller gets the
        // e.U(true) chain, whose K callback logs the attempt and then hands back authObservable.
        if (retryCount.get() != 0) {
            return e.U(true)
                    .r(3, TimeUnit.SECONDS)
                    .K(aBoolean -> {
                        Log.d("AUTH ERROR", "AUTH ERROR 401 REPLICA AFTER 3 SEC");
                        Logger.log("AUTH ERROR 401 REPLICA AFTER 3 SEC " + retryCount.get());
                        Logger.logError(new Exception("REPLICA EXCEPTION"));
                        // The callback passed to B here only logs; the count itself is advanced by
                        // the callback getReAuthTransformer attaches to authObservable.
                        return authObservable.B(aBoolean1 -> {
                            Logger.logError(new Exception("REPLICA EXCEPTION REAUTH OBSERVABLE"));
                        });
                    });
        } else {
            return authObservable;
        }
    }

    /**
     * Both scheduler steps use the IO pool, unlike applySchedulers(), whose e0 step gets the
     * Android main thread.
     */
    public static <T> e.c<T, T> applyIoSchedulers() {
        return observable -> observable
                .D0(Schedulers.io())
                .e0(Schedulers.io());
    }

    public static <T> e.c<T, T> applyOpAfter(Runnable action) {
        return observable -> observable.y(action::run);
    }

    public static <T> e.c<T, T> applyOpBefore(Runnable action) {
        return observable -> observable.C(action::run);
    }

    public static <T> e.c<T, T> applyOpBeforeAndAfter(Runnable before, Runnable after) {
        // Applies after through y and before through C, the same calls applyOpAfter and
        // applyOpBefore make, so one transformer does the work of both.
        return observable -> observable.y(after::run).C(before::run);
    }

    public static <T> e.c<T, T> applySchedulers() {
        return observable -> observable.D0(Schedulers.io()).e0(rx.android.schedulers.AndroidSchedulers.mainThread());
    }

    /**
     * Counterpart of applySchedulers() for the i type, using its q and l calls with the same IO
     * and main-thread schedulers.
     */
    public static <T> i.e<T, T> applySchedulersSingle() {
        return observable -> observable.q(Schedulers.io()).l(rx.android.schedulers.AndroidSchedulers.mainThread());
    }

    /**
     * For each incoming fields object, loads the current account, copies the fields onto it with
     * CustomFieldMapper and emits the pair. On NeedUpdateAccountException the account is refreshed
     * with updateAccount(true) and paired with the fields without the mapper step; any other error
     * goes to e.G.
     */
    public static <T extends AccountFields> e.c<T, Pair<T, AccountEntity>> checkFieldsAndAccountUpdate(AccountRepository accountRepository) {
        return observable -> observable.F0(accountFields -> accountRepository.getAccountCurrent().K(account -> {
            CustomFieldMapper.INSTANCE.mapFields(accountFields, account);
            return e.U(new Pair<>(accountFields, account));
        }).l0(throwable -> {
            if (throwable instanceof NeedUpdateAccountException) {
                return accountRepository.updateAccount(true)
                        .K(account -> e.U(new Pair<>(accountFields, account)));
            }
            return e.G(throwable);
        }));
    }

    public static <T extends ResponseEntity<R>, R extends ResponseErrorEntity> e.c<T, R> getDefaultResponseTransformer() {
        return getZalraVoResponseTransformer(true);
    }

    /**
     * A null entity becomes EmptyResultException when shouldTrowEmptyResultException is true,
     * otherwise NoMoreContentException; getDefaultResponseTransformer passes true. A non-empty
     * error string becomes an ApiException carrying that string, error_code and code, while
     * TextUtils.isEmpty treats both null and "" as no error and yields the inner response.
     */
    public static <T extends ResponseEntity<R>, R extends ResponseErrorEntity> e.c<T, R> getZalraVoResponseTransformer(boolean shouldTrowEmptyResultException) {
        return observable -> observable.F0(tResponseEntity -> {
            if (tResponseEntity == null) {
                return e.G(shouldTrowEmptyResultException ? new EmptyResultException() : new NoMoreContentException());
            } else {
                R response = tResponseEntity.getResponse();
                if (TextUtils.isEmpty(response.getError())) {
                    return e.U(response);
                } else {
                    return e.G(new ApiException(response.getError(), response.getError_code(), response.getCode()));
                }
            }
        });
    }

    /**
     * Each call creates its own counter, so separate calls never share attempts; the fixed
     * settings are needReAuth false, needIgnore true and a cap of 4.
     */
    public static <T> e.c<T, T> getSimpleReAuthTransformer(e<Boolean> authObservable) {
        return getReAuthTransformer(authObservable, new AtomicInteger(0), false, true, 4);
    }

    // Re-authorizes and retries on auth errors, at most retryCountMax times
    public static <T> e.c<T, T> getReAuthTransformer(e<Boolean> authObservable, AtomicInteger retryCount, boolean needReAuth, boolean needIgnore, int retryCountMax) {
        // First retry stage: while retryCount is below retryCountMax, API code 110
        // re-authenticates at once, and API code 401 or an HTTP 401 from either HttpException
        // class goes through getTimerAuthObservable. Example with the simple settings: counts 0 to
        // 3 allow a re-auth, and at 4 every error falls through to e.G(throwable).
        return observable -> observable.q0(onErrors -> onErrors.K((Throwable throwable) -> {
            if (retryCount.get() < retryCountMax) {
                Log.d("ReAuthTransformer", "auth :: retry.count=" + retryCount.get());
                // The B callback increments retryCount, so the count grows only when that callback
                // fires, not when the error is seen.
                e<Boolean> reAuthObservable = authObservable.B(aBoolean -> retryCount.incrementAndGet());
                if (throwable instanceof ApiException) {
                    int errorCode = ((ApiException) throwable).getErrorCode();
                    if (errorCode == 110) {
                        return reAuthObservable;
                    } else if (errorCode == 401) {
                        return getTimerAuthObservable(retryCount, reAuthObservable);
                    }
                } else if (throwable instanceof HttpException) {
                    HttpException responseException = (HttpException) throwable;
                    if (responseException.code() == 401) {
                        return getTimerAuthObservable(retryCount, reAuthObservable);
                    }
                } else if (throwable instanceof retrofit2.HttpException) {
                    retrofit2.HttpException responseException = (retrofit2.HttpException) throwable;
                    if (responseException.code() == 401) {
                        return getTimerAuthObservable(retryCount, reAuthObservable);
                    }
                }
            }

            return e.G(throwable);
        }).q0(throwables -> throwables.K(throwable -> {
            // Second retry stage: with needIgnore set, an InterruptedException or TimeoutException
            // coming out of the first stage is answered with e.U(true) instead of being passed on.
            if (needIgnore && (throwable instanceof InterruptedException || throwable instanceof TimeoutException)) {
                return e.U(true);
            }
            return e.G(throwable);
        })).l0(throwable -> {

            // Only when needReAuth is false are failures logged and auth failures (API code 110 or
            // 401, HTTP 401) rewrapped as AuthException; other errors, and every error when
            // needReAuth is true, pass on unchanged.
            if (!needReAuth) {
                if (throwable instanceof ApiException) {
                    int errorCode = ((ApiException) throwable).getErrorCode();
                    Logger.log("REAUTH_ERROR", "Exception is ResponseErrorException " + throwable.getMessage());
                    Logger.logError(throwable);
                    if (errorCode == 110 || errorCode == 401) {
                        return e.G(new AuthException(throwable));
                    }
                } else if (throwable instanceof HttpException) {
                    HttpException responseException = (HttpException) throwable;
                    Logger.log("REAUTH_ERROR", "Exception is HttpException " + throwable.getMessage());
                    Logger.logError(throwable);
                    if (responseException.code() == 401) {
                        return e.G(new AuthException(throwable));
                    }
                } else if (throwable instanceof retrofit2.HttpException) {
                    retrofit2.HttpException responseException = (retrofit2.HttpException) throwable;
                    Logger.log("REAUTH_ERROR", "Exception is retrofit2.HttpException " + throwable.getMessage());
                    Logger.logError(throwable);
                    if (responseException.code() == 401) {
                        return e.G(new AuthException(throwable));
                    }
                } else {
                    Logger.log("REAUTH_ERROR", "Exception is other exception " + throwable.getMessage());
                    Logger.logError(throwable);
                }
            }

            return e.G(throwable);
        }));
    }

    public static <T> e.c<T, T> prepareModel(PreparebleModel preparebleModel) {
        return observable -> observable.B(r -> preparebleModel.setPrepared(true));
    }

    public static <T> e.c<T, T> reAuth(LoginInteractor loginInteractor) {
        return getSimpleReAuthTransformer(loginInteractor.getAuthObservable());
    }

    public static <T> e.c<T, T> getReAuthTransformerFromProduct(ProductRepository loginInteractor) {
        return getSimpleReAuthTransformer(loginInteractor.getReAuthObservable());
    }

    public static <T, K> e.c<T, T> getRecaptchaTransformer(b<K> pauseSubject, Func2<String, b<K>, kotlin.Unit> block) {
        return observable -> observable.q0(onErrors -> onErrors.K((Throwable throwable) -> {
            // The error is used directly if it is an InvalidParamsException, otherwise ErrorUtils
            // tries to parse one from it; only the first entry of the params list is checked.
            InvalidParamsException exception = throwable instanceof InvalidParamsException
                    ? (InvalidParamsException) throwable : new ErrorUtils().parseInvalidParamsError(throwable);
            if (exception != null) {
                InvalidParamsError invalidParams = exception.getInvalidParams();
                if (invalidParams != null) {
                    List<InvalidParams> paramsList = invalidParams.getParamsList();
                    if (paramsList != null && !paramsList.isEmpty()) {
                        InvalidParams params = paramsList.get(0);
                        // A captcha entry calls block with the site key from its reason and
                        // pauseSubject, then continues with pauseSubject.b(); every other case,
                        // including a null exception, error object or empty list, goes to
                        // e.G(throwable).
                        if ("captcha".equals(params.getName())) {
                            return e.U(true)
                                    .B(aBoolean -> block.call(params.getReason().getSiteKey(), pauseSubject))
                                    .K(o -> pauseSubject.b());
                        }
                    }
                }
            }
            return e.G(throwable);
        }));
    }

    /**
     * Generalizes applySchedulers(): the first scheduler goes to D0 and the second to e0.
     */
    public static <T> e.c<T, T> applySchedulers(Scheduler subscribeScheduler, Scheduler observeScheduler) {
        return observable -> observable.D0(subscribeScheduler).e0(observeScheduler);
    }

    // reAuth for RxJava 2 singles: the single runs through the same re-authorizing retry
    public static <T> SingleTransformer<T, T> applyReAuth(LoginInteractor loginInteractor) {
        e.c<T, T> reAuth = reAuth(loginInteractor);
        // Bridges through RxJavaInterop: the v2 single becomes a v1 stream wrapped with e.wrap,
        // runs through reAuth, and is turned back into a v2 single.
        return single -> RxJavaInterop.toV2Single(
                reAuth.call(e.wrap(RxJavaInterop.toV1Single(single).toObservable())).toSingle());
    }
}
