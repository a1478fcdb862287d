/*
 * Passes an error to exactly one ErrorHandler callback, checking the cases in a fixed order.
 */
package core.errors;

import app.errors.ApiException;

import com.zalravo.prototype.data.util.NetworkConnectionCheckUtils;

/**
 * Sorts an error into network, API, server or unknown, and tells the handler which.
 */
public final class ErrorResolver {

    private ErrorResolver() {
    }

    public static void resolve(Throwable error, ErrorHandler handler) {
        // The network check comes first, so an error it matches goes to onNetworkError even if it
        // is also an ApiException or an HTTP error.
        if (NetworkConnectionCheckUtils.isThrowableNetwork(error)) {
            handler.onNetworkError(error);
        } else if (error instanceof ApiException) {
            handler.onApiError((ApiException) error);
        } else if (error instanceof retrofit2.HttpException) {
            // Retrofit HTTP errors, meaning non-success status codes, are treated as server
            // errors.
            handler.onServerError(error);
        } else {
            handler.onUnknownError(error);
        }
    }

    public interface ErrorHandler {

        void onNetworkError(Throwable th);

        void onServerError(Throwable th);

        void onUnknownError(Throwable th);

        void onApiError(ApiException exception);
    }
}
