/*
 * Routes the user from an entry point to the main screen or to login, based on the stored auth
 * flag and an asynchronous auth check through AuthInteractor. When the check succeeds while the
 * "com unavailable" preference is still raised, it keeps a COM_NOT_AVAILABLE error in
 * comUnavailableState instead of navigating. That error is written to the Bundle in saveState,
 * read back in restoreState and shown again in attachView. onError turns failures into toast
 * messages using API error codes. The presenter can also start the upload service when uploads are
 * pending, and it can open web pages.
 */
package app.auth;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.HandlerThread;
import android.text.TextUtils;

import app.errors.ApiErrorException;
import app.errors.ApiException;
import app.auth.AuthInteractor;
import app.list.presentation.BasePresenter;
import app.network.rx.RxTransformers;
import app.chat.icons.Logger;
import app.chat.icons.ResourceUtils;
import app.view.BaseView;

import com.zalravo.prototype.data.pojo.restresponse.error.ProblemJson;
import com.zalravo.prototype.data.repository.upload.UploadRepository;
import com.zalravo.prototype.data.repository.upload.UploadService;
import com.zalravo.prototype.data.util.ErrorUtils;
import com.zalravo.prototype.data.util.NetworkConnectionCheckUtils;
import com.zalravo.prototype.data.util.SharedPreferencesHelper;
import com.zalravo.prototype.domain.exceptions.NetworkConnectionException;
import com.zalravo.prototype.presentation.di.ZalravoApp;
import com.zalravo.prototype.presentation.navigator.BaseActivityNavigator;
import com.zalravo.prototype.presentation.view.activity.BaseActivity;
import com.obviren.mobile.R;

import javax.inject.Inject;
import javax.inject.Named;

import retrofit2.adapter.rxjava.HttpException;

public class AuthRedirectPresenter extends BasePresenter {
    /**
     * Bundle key under which the pending error's name is saved and restored.
     */
    private static final String COM_NOT_AVAILABLE_STATE = "COM_NOT_AVAILABLE_STATE";
    @Inject
    public SharedPreferencesHelper sharedPreferencesHelper;
    @Inject
    public AuthInteractor loginUseCase;
    @Inject
    public BaseActivityNavigator navigator;
    @Inject
    public UploadRepository uploadRepository;
    @Inject
    public Context appContext;
    /**
     * Thread handed to the upload repository when startUploadService counts pending uploads.
     */
    @Inject
    @Named("UPLOAD_THREAD")
    public HandlerThread uploadThread;
    /**
     * Null means no pending error; otherwise it holds the error that attachView shows again.
     */
    public BaseView.ErrorType comUnavailableState = null;

    public AuthRedirectPresenter() {
        // Fields are filled here from the app component, so every injected field is set once
        // construction finishes.
        ZalravoApp.getAppComponent().inject(this);

    }

    @Override
    public void saveState(Bundle outState) {
        super.saveState(outState);

        // A null state writes no key, and restoreState then leaves the field untouched.
        if (comUnavailableState != null) {
            // Saved as a string so restoreState can rebuild the constant with valueOf.
            outState.putString(COM_NOT_AVAILABLE_STATE, comUnavailableState.toString());
        }
    }

    public void navigate(Context context, Bundle extras, Uri data) {
        // Clears any earlier error so a new navigation does not show a stale one on the next
        // attach.
        comUnavailableState = null;
        if (sharedPreferencesHelper.getIsAuth()) {
            // The auth check runs only when errorLogger's cache is null; otherwise the else-if
            // below decides without a network call.
            if (errorLogger.getCache() == null) {
                // The flag is raised before the check, and the success handler navigates to main
                // only if the flag has been cleared by the time the result arrives.
                sharedPreferencesHelper.setComUnavailableNeedToShow(true);
                // The subscription is kept in subscriptions alongside the presenter's other work.
                subscriptions.add(loginUseCase.checkAuth()
                        .i(RxTransformers.applySchedulers())
                        .z0(authEntity -> {
                                    if (!sharedPreferencesHelper.comUnavailableNeedToShow()) {
                                        sharedPreferencesHelper.setOfflineMode(false);

                                        navigator.navigateOnMain(context, extras, data);
                                    } else {
                                        // Recorded as well as shown, so saveState and attachView
                                        // can bring the error back after the view is recreated.
                                        comUnavailableState = BaseView.ErrorType.COM_NOT_AVAILABLE;
                                        view.showError(comUnavailableState);
                                    }
                                }, throwable -> {
                                    comUnavailableState = null;
                                    // Network failures count as offline use: the user still
                                    // reaches main, with offline mode switched on.
                                    if (NetworkConnectionCheckUtils.isThrowableNetwork(throwable)) {
                                        navigator.navigateOnMain(context, extras, data);
                                        sharedPreferencesHelper.setOfflineMode(true);
                                    } else {
                                        // Any other failure is treated as a lost session: the
                                        // component is released and requested again, the error is
                                        // shown, offline mode and stored auth are cleared, and
                                        // login opens.
                                        ZalravoApp.releaseComponent();
                                        ZalravoApp.getAppComponent();
                                        onError(throwable);
                                        sharedPreferencesHelper.setOfflineMode(false);
                                        sharedPreferencesHelper.clearAuth();
                                        navigator.navigateOnLogin(context, extras, data);

                                    }
                                }
                        ));
            } else if (!sharedPreferencesHelper.comUnavailableNeedToShow()) {
                navigator.navigateOnMain(context, extras, data);
            }
        } else {
            // Without stored auth, login opens straight away with no check.
            navigator.navigateOnLogin(context, extras, data);
        }
    }

    /**
     * The flag is cleared first, but navigate raises it again when the cache is null, so the reset
     * only changes the outcome in the cached branch.
     */
    public void resetAndNavigate(Context context, Bundle extras, Uri data) {
        sharedPreferencesHelper.setComUnavailableNeedToShow(false);
        navigate(context, extras, data);
    }

    /**
     * Returns the throwable itself when it is an ApiException, or builds a new one from an
     * ApiErrorException; any other type gives null. An ApiErrorException is always rebuilt, even
     * if it is also an ApiException. For example, a problem whose detail is "X" becomes
     * ApiException("X", "-42", "").
     */
    public final ApiException toApiException(Throwable throwable) {
        ApiException apiException = throwable instanceof ApiException ? (ApiException) throwable : null;

        if (throwable instanceof ApiErrorException) {
            ProblemJson problemJson = ((ApiErrorException) throwable).getError();

            if (problemJson != null) {
                apiException = new ApiException(problemJson.getDetail(), String.valueOf(-42), "");
            } else {
                apiException = new ApiException(ResourceUtils.getUnknownErrorText(), String.valueOf(-42), "");

                // Logged only when the error carries no problem body.
                Logger.log("EMPTY_PROBLEM", true);
                Logger.logError(throwable);
            }
        }

        return apiException;
    }

    @Override
    public void onError(Throwable throwable) {
        // Connection loss gets a dedicated error type rather than a toast.
        if (throwable instanceof NetworkConnectionException) {
            view.showError(BaseView.ErrorType.NO_CONNECTION);
        } else {
            ApiException apiException = null;
            if (throwable instanceof HttpException) {
                HttpException httpException = (HttpException) throwable;
                // HTTP errors are parsed into an API error by ErrorUtils first and then converted
                // by toApiException.
                apiException = toApiException(new ErrorUtils().parseError(httpException));
            } else if (throwable instanceof ApiException) {
                apiException = (ApiException) throwable;
            }
            if (apiException != null) {
                // Error codes reported by the API
                switch (apiException.getErrorCode()) {
                    case 101:
                        showErrorToast(R.string.error_account_not_found);
                        return;
                    case 111:
                        showErrorToast(R.string.error_captcha_code);
                        return;
                    case 402:
                        showErrorToast(R.string.error_auth_payment_required);
                        return;
                    case 110:
                        showErrorToast(R.string.login_failed_toast);
                        return;
                    case 112:
                        showErrorToast(R.string.error_user_not_in_account);
                        return;
                    case 113:
                        showErrorToast(R.string.error_access_to_account_denied);
                        return;
                    default:
                        showErrorToast(R.string.error_unable_to_login);
                        return;
                }
            }
            // Reached only when no ApiException could be obtained, for example for a plain runtime
            // exception; this path also logs the throwable.
            if (view != null) {
                BaseView.ErrorType type = BaseView.ErrorType.TOAST;
                // setError changes the single shared TOAST constant, so the text stays on it until
                // the next caller overwrites it.
                type.setError(ResourceUtils.getString(R.string.error_unable_to_login));
                view.showError(type);
            }
            Logger.logError(throwable);
        }
    }

    /**
     * Does nothing when no view is attached.
     */
    public final void showErrorToast(int res) {
        if (view != null) {
            BaseView.ErrorType type = BaseView.ErrorType.TOAST;
            type.setError(ResourceUtils.getString(res));
            view.showError(type);
        }
    }

    public void startUploadService(BaseActivity activity) {
        // TextUtils.isEmpty treats both null and "" as no account, so nothing is queried then.
        if (TextUtils.isEmpty(sharedPreferencesHelper.getAccountId())) return;
        // The service starts only for a positive count, with the INIT action; a failed count query
        // does nothing.
        uploadRepository.getUploadsCount(uploadThread).z0(count -> {
                    if (count > 0) {
                        activity.startService(new Intent(activity, UploadService.class).setAction(UploadService.ActionCallService.INIT.name()));
                    }
                }, throwable -> {
                }
        );
    }

    @Override
    public void attachView(BaseView view) {
        super.attachView(view);
        // Shows a recorded error again on every attach, for example after restoreState has read it
        // from a Bundle.
        if (comUnavailableState != null) {
            view.showError(comUnavailableState);
        }
    }

    @Override
    public void restoreState(Bundle savedState) {
        super.restoreState(savedState);
        // A null Bundle means a fresh start, so only the superclass state is handled.
        if (savedState == null)
            return;
        String stateStr = savedState.getString(COM_NOT_AVAILABLE_STATE);
        if (stateStr != null) {
            // valueOf throws IllegalArgumentException if the stored name matches no constant.
            comUnavailableState = BaseView.ErrorType.valueOf(stateStr);
        }
    }

    public void openWebPage(Context context, String uri) {
        navigator.navigateToWeb(context, uri);
    }

    /**
     * Only delegates, so API errors arriving here bypass the code mapping in onError.
     */
    @Override
    public void onApiError(ApiException apiException) {
        super.onApiError(apiException);
    }


}
