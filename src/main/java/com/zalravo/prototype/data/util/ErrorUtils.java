package com.zalravo.prototype.data.util;

import app.errors.ApiErrorException;
import app.errors.ApiException;
import app.errors.RegistrationError;
import app.base.BasePresenter;
import app.exceptions.InvalidParamsException;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zalravo.prototype.data.pojo.restresponse.error.InvalidParamsError;
import com.zalravo.prototype.data.pojo.restresponse.error.ProblemJson;
import com.zalravo.prototype.domain.exceptions.NetworkConnectionException;

import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.Arrays;
import java.util.List;

import javax.inject.Inject;
import javax.net.ssl.SSLException;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import okhttp3.ResponseBody;
import retrofit2.HttpException;
import retrofit2.Response;

/**
 * Reads the body of an HTTP error into the app's error types. The private API answers with its
 * envelope ({"response": {"error", "error_code", "code"}}), the newer API with a problem document
 * (application/problem+json: title, detail, and invalid-params for rejected parameters).
 */
public class ErrorUtils {

    private final Gson gson = new Gson();

    @Inject
    public ErrorUtils() {
    }

    /**
     * An enveloped error becomes ApiException, a problem document ApiErrorException. A body that
     * is neither becomes ApiException with the HTTP message and status as its codes.
     */
    public Throwable parseError(HttpException exception) {
        JsonObject body = readBody(exception);
        if (body != null) {
            JsonElement response = body.get("response");
            if (response != null && response.isJsonObject()) {
                JsonObject error = response.getAsJsonObject();
                String text = getString(error, "error");
                if (text != null && !text.isEmpty()) {
                    return new ApiException(text, getString(error, "error_code"), getString(error, "code"));
                }
            }
            if (body.has("title") || body.has("detail")) {
                return new ApiErrorException(gson.fromJson(body, ProblemJson.class));
            }
        }
        String code = String.valueOf(exception.code());
        return new ApiException(exception.message(), code, code);
    }

    /**
     * The rejected parameters of an HTTP error's problem document; null when the error is no HTTP
     * error or its body lists none.
     */
    public InvalidParamsException parseInvalidParamsError(Throwable throwable) {
        if (!(throwable instanceof HttpException)) {
            return null;
        }
        JsonObject body = readBody((HttpException) throwable);
        if (body == null || !body.has("invalid-params")) {
            return null;
        }
        return new InvalidParamsException(gson.fromJson(body, InvalidParamsError.class));
    }

    /**
     * The fields a refused request names (its problem document's invalid-params, each with its
     * reason's message), with the HTTP code.
     */
    public app.validation.ValidationError parseValidationUserInput(HttpException exception) {
        List<app.validation.ValidationError.Field> fields = new java.util.ArrayList<>();
        JsonObject body = readBody(exception);
        if (body != null && body.has("invalid-params")) {
            for (JsonElement param : body.getAsJsonArray("invalid-params")) {
                JsonObject reason = param.getAsJsonObject().getAsJsonObject("reason");
                fields.add(new app.validation.ValidationError.Field(getString(param.getAsJsonObject(), "name"),
                        reason != null ? getString(reason, "message") : null));
            }
        }
        return new app.validation.ValidationError(exception.code(),
                java.util.Collections.singletonList(new app.validation.ValidationError.Error(fields)));
    }

    /**
     * A refused registration names the form fields it found wrong ({"response": {"first_name",
     * "user_name", "password"}}, each a message) and becomes RegistrationError; any other body is
     * read as parseError reads it.
     */
    public Throwable parseRegistrationError(HttpException exception) {
        JsonObject body = readBody(exception);
        JsonElement response = body != null ? body.get("response") : null;
        if (response != null && response.isJsonObject()) {
            JsonObject fields = response.getAsJsonObject();
            String firstName = getString(fields, "first_name");
            String userName = getString(fields, "user_name");
            String password = getString(fields, "password");
            if (firstName != null || userName != null || password != null) {
                return new RegistrationError(firstName, userName, password);
            }
        }
        return parseError(exception);
    }

    // The body is peeked, not consumed, so the same error can be read again.
    private static JsonObject readBody(HttpException exception) {
        Response<?> response = exception.response();
        ResponseBody errorBody = response != null ? response.errorBody() : null;
        if (errorBody == null) {
            return null;
        }
        try {
            JsonElement json = JsonParser.parseString(errorBody.source().peek().readUtf8());
            return json.isJsonObject() ? json.getAsJsonObject() : null;
        } catch (Exception e) {
            return null;
        }
    }

    private static String getString(JsonObject object, String name) {
        JsonElement element = object.get(name);
        return element != null && !element.isJsonNull() ? element.getAsString() : null;
    }

    /**
     * Hands the id of a server error (an enveloped error's text, or a problem document's title,
     * such as "oauth.otp.code_invalid") to onErrorId; any other error goes to otherwise.
     */
    public static void checkErrorCases(Throwable error, Function1<String, Unit> onErrorId, Function0<Unit> otherwise) {
        Throwable parsed = error instanceof HttpException ? new ErrorUtils().parseError((HttpException) error) : error;
        String errorId = null;
        if (parsed instanceof ApiErrorException) {
            errorId = ((ApiErrorException) parsed).getError().getTitle();
        } else if (parsed instanceof ApiException) {
            errorId = ((ApiException) parsed).getError();
        }
        if (errorId != null && !errorId.isEmpty()) {
            onErrorId.invoke(errorId);
        } else {
            otherwise.invoke();
        }
    }
    /**
     * HTTP status codes of a failing server (as opposed to a rejected request).
     */
    public static final List<Integer> SERVER_ERRORS = Arrays.asList(500, 502, 503, 504);

    /**
     * Sorts an error into the handler's four kinds: no connection, an error the API reported (an
     * HTTP error's enveloped body too), an HTTP error with another body, and anything else.
     */
    public static void handleThrowable(Throwable error, BasePresenter.ErrorHandler handler) {
        if (error instanceof NetworkConnectionException || error instanceof UnknownHostException
                || error instanceof SocketTimeoutException || error instanceof SSLException) {
            handler.onNetworkError(error);
        } else if (error instanceof ApiException) {
            handler.onApiError((ApiException) error);
        } else if (error instanceof HttpException) {
            Throwable parsed = new ErrorUtils().parseError((HttpException) error);
            if (parsed instanceof ApiException) {
                handler.onApiError((ApiException) parsed);
            } else {
                handler.onHttpError(parsed);
            }
        } else {
            handler.onGeneralError(error);
        }
    }
}
