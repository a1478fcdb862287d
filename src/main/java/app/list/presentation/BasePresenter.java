/*
 * Base for list presenters that holds an attached view, a composite of Rx subscriptions and an
 * error router. Screens call attachView, register work with addSubscription and pass failures to
 * onError. onError builds a DefaultErrorHandler and sends the throwable through handleError, which
 * picks a handler method by exception type; those methods either show a toast on the view or call
 * the overridable hooks. onDestroy cancels all subscriptions and then clears the view, and every
 * toast first checks that a view is attached.
 */
package app.list.presentation;

import android.content.Context;
import android.os.Bundle;

import app.chat.icons.AccountCurrentHelper;
import app.chat.icons.Logger;
import app.chat.icons.ResourceUtils;
import app.view.BaseView;
import app.auth.ReAuthNavigator;
import app.errors.ApiErrorException;
import app.errors.ApiException;
import app.errors.EmptyResultException;
import app.errors.ReauthException;
import app.errors.UnexpectedApiException;
import app.navigation.Navigator;

import com.zalravo.prototype.data.repository.account.LogoutController;
import com.zalravo.prototype.data.util.ErrorUtils;
import com.zalravo.prototype.data.util.SharedPreferencesHelper;
import com.zalravo.prototype.domain.exceptions.NetworkConnectionException;
import com.zalravo.prototype.presentation.core.view.view_model.EmptyViewModel;
import com.zalravo.prototype.presentation.di.ZalravoApp;
import com.obviren.mobile.R;

import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import javax.net.ssl.SSLException;

import retrofit2.adapter.rxjava.HttpException;

public abstract class BasePresenter<VIEW extends BaseView<DATA>, DATA extends EmptyViewModel>
        implements ListPresenterContract<VIEW> {

    /**
     * Set by attachView and cleared by detachView, so it can be null, which is why each error
     * display checks it first.
     */
    public VIEW view;
    public DATA data;

    /**
     * This class never assigns preferences, tracker, reauthHelper, errorLogger, context,
     * logoutController or subscriptions; of these, only logoutController and subscriptions are
     * used here.
     */
    public SharedPreferencesHelper preferences;

    public Navigator tracker;
    public ReAuthNavigator reauthHelper;
    public AccountCurrentHelper errorLogger;
    public Context context;

    public LogoutController logoutController;

    /**
     * Both lambdas read view when they run, not when they are created, so they act on whichever
     * view is attached at that moment.
     */
    public Runnable showLoadingAction = () -> view.showLoading();
    public Runnable hideLoadingAction = () -> view. hideLoading();
    public rx.subscriptions.CompositeSubscription subscriptions;
    public final BindingHelper bindingHelper;

    public BasePresenter() {
        // The presenter binds itself with the application instance during construction, before any
        // view is attached.
        bindingHelper = new BindingHelper(ZalravoApp.getInstance());
        bindingHelper.bind(this);
    }

    public void addSubscription(caltarex.zi0.m subscription) {
        // Once the composite has been unsubscribed, additions are skipped, so work registered
        // after unsubscribeAll is not tracked.
        if (!subscriptions.isUnsubscribed()) {
            subscriptions.add(subscription);
        }
    }

    public void addSubscription(rx.Subscription subscription) {
        // Wraps the Rx subscription with caltarex.zi0.m.of and goes through the guarded overload
        // above.
        addSubscription(caltarex.zi0.m.of(subscription));
    }

    /**
     * These hooks have empty bodies for subclasses to override; DefaultErrorHandler forwards
     * custom, network and unexpected errors to them.
     */
    public void onCustomError(Throwable error) {

    }

    public void onNetworkError(Throwable error) {}

    public void onUnexpectedError(Throwable error) {}

    /**
     * Called by DefaultErrorHandler.onServerError after the toast when the error code is in its
     * list; empty here.
     */
    public void onReauthRequired() {}

    public interface ErrorHandler {
        void onServerError(ApiException error);

        void onNetworkError(Throwable error);

        void onCustomError(Throwable error);

        void onUnexpectedError(Throwable error);

        void onHttpError(ApiErrorException error);
    }

    public class DefaultErrorHandler implements ErrorHandler {

        @Override
        public void onServerError(ApiException error) {
            showError2(error);

            // Five fixed codes also trigger the reauth hook: an ApiException with code 212 shows
            // its toast and then calls onReauthRequired, while code 213 only shows the toast.
            if (error.getErrorCode() == 288 ||
                    error.getErrorCode() == 282 ||
                    error.getErrorCode() == 2121 ||
                    error.getErrorCode() == 2122 ||
                    error.getErrorCode() == 212) {
                onReauthRequired();
            }
        }

        @Override
        public void onNetworkError(Throwable error) {
            BasePresenter.this.onNetworkError(error);
        }

        @Override
        public void onCustomError(Throwable error) {
            BasePresenter.this.onCustomError(error);
        }

        @Override
        public void onUnexpectedError(Throwable error) {
            BasePresenter.this.onUnexpectedError(error);
        }

        @Override
        public void onHttpError(ApiErrorException error) {
            showErrorResponse(error);
        }
    }

    /**
     * Checks run top to bottom and the first matching type wins, so a throwable of more than one
     * listed type takes the earliest branch. The four transport failures all go to onNetworkError.
     */
    public void handleError(Throwable error, ErrorHandler errorHandler) {
        if (error instanceof ReauthException) {
            if (view != null) {
                BaseView.ErrorType errorType = BaseView.ErrorType.TOAST;
                errorType.setError(ResourceUtils.getString(R.string.reauth_failed));
                view.showError(errorType);
            }

            Logger.log("REAUTH_EXCEPTION_WITH_LOGOUT", true);
            Logger.logError(error);

            // Logout runs whether or not a view is attached to show the toast.
            logoutController.logout();
        } else if (error instanceof NetworkConnectionException) {
            errorHandler.onNetworkError(error);
        } else if (error instanceof UnknownHostException) {
            errorHandler.onNetworkError(error);
        } else if (error instanceof SocketTimeoutException) {
            errorHandler.onNetworkError(error);
        } else if (error instanceof SSLException) {
            errorHandler.onNetworkError(error);
        } else if (error instanceof EmptyResultException) {
            errorHandler.onCustomError(error);
        } else if (error instanceof ApiException) {
            errorHandler.onServerError((ApiException) error);
        } else if (error instanceof UnexpectedApiException) {
            errorHandler.onUnexpectedError(error);
        } else if (error instanceof HttpException) {
            HttpException httpError = (HttpException) error;
            // The HTTP error is parsed into a throwable; an ApiException goes to onServerError, an
            // ApiErrorException to onHttpError, and anything else is not handled further.
            Throwable throwable = new ErrorUtils().parseError(httpError);
            if (throwable instanceof ApiException) {
                errorHandler.onServerError((ApiException) throwable);
            }
            if (throwable instanceof ApiErrorException) {
                errorHandler.onHttpError((ApiErrorException) throwable);
            }
        } else {
            // Anything not listed is logged with the presenter's class name before going to
            // onUnexpectedError.
            Logger.log("PRESENTER", getClass().getName());
            Logger.logError(error);

            errorHandler.onUnexpectedError(error);
        }
    }

    public void showErrorResponse(ApiErrorException response) {
        if (view != null) {
            BaseView.ErrorType errorType = BaseView.ErrorType.TOAST;
            errorType.setError(response.getError().getDetail());
            view.showError(errorType);
        }
    }

    @Override
    public void onDestroy() {
        // Subscriptions are cancelled before the view is cleared, so pending work whose callbacks
        // use the view stops first.
        unsubscribeAll();
        detachView();
    }

    public void showError2(ApiException exception) {
        if (view != null) {
            BaseView.ErrorType errorType = BaseView.ErrorType.TOAST;
            // Uses exception.getError() as the toast text, unlike showErrorResponse, which uses
            // the detail of the parsed error.
            errorType.setError(exception.getError());
            view.showError(errorType);
        }
    }

    @Override
    public void attachView(VIEW view) {
        this.view = view;
    }

    @Override
    public void detachView() {
        view = null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState, Bundle persistentState) {

    }

    @Override
    public void onError(Throwable error) {

        ErrorHandler errorHandler = new DefaultErrorHandler();
        handleError(error, errorHandler);
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onPause() {
    }

    @Override
    public boolean onSaveInstanceState(Bundle outState) {
        return false;
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    public void unsubscribeAll() {
        // The guard makes repeated calls, such as onDestroy after an explicit unsubscribeAll, do
        // nothing.
        if (!subscriptions.isUnsubscribed()) {
            subscriptions.unsubscribe();
        }
    }

    @Override
    public void restoreState(Bundle savedInstanceState) {

    }

    /**
     * Passed to AppComponent2.injectEditorListener(); nothing else names it, so it has no members.
     */
    public interface EditorListener {
    }

    /**
     * Writes the presenter's state into the bundle the screen saves; the base presenter keeps none.
     */
    public void saveState(Bundle outState) {
    }

    /**
     * An error the API reported: shown as a toast with the server's text.
     */
    public void onApiError(ApiException apiException) {
        showError2(apiException);
    }
}
