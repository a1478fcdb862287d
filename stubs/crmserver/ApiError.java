// Stand-in for the CRM backend (for tests and the start command): an HTTP error answer of the
// stand-in server, in the three shapes the app's error parsing reads (ErrorUtils, DimensionUtils, ChatMapper).
package crmserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

/**
 * An error answer. {@link #code} is the private API's envelope
 * ({"response": {"error", "error_code", "code"}}), which the app turns into an ApiException whose
 * error code picks the message (110 login failed, 101 account not found, ...). {@link #problem} is
 * a problem document (application/problem+json: title, status, detail, invalid-params), which the
 * app turns into an ApiErrorException or, with invalid-params, an InvalidParamsException.
 */
final class ApiError extends RuntimeException {
    // The app's error codes (BaseLoginPresenter.onError).
    static final int ACCOUNT_NOT_FOUND = 101;
    static final int LOGIN_FAILED = 110;
    static final int USER_NOT_IN_ACCOUNT = 112;
    static final int USER_DISABLED = 114;

    final int status;
    final JsonObject body;
    final boolean problem;

    private ApiError(int status, JsonObject body, boolean problem) {
        super(body.toString());
        this.status = status;
        this.body = body;
        this.problem = problem;
    }

    static ApiError code(int status, int errorCode, String error) {
        JsonObject response = new JsonObject();
        response.addProperty("error", error);
        response.addProperty("error_code", String.valueOf(errorCode));
        response.addProperty("code", String.valueOf(status));
        JsonObject body = new JsonObject();
        body.add("response", response);
        return new ApiError(status, body, false);
    }

    static ApiError problem(int status, String title, String detail) {
        JsonObject body = new JsonObject();
        body.addProperty("type", "about:blank");
        body.addProperty("title", title);
        body.addProperty("status", status);
        if (detail != null) {
            body.addProperty("detail", detail);
        }
        return new ApiError(status, body, true);
    }

    /** A chat endpoint's error, in the chat messages' error fields (code, type, message). */
    static ApiError chat(int status, String type, String message) {
        JsonObject body = new JsonObject();
        body.addProperty("code", status);
        body.addProperty("type", type);
        body.addProperty("message", message);
        return new ApiError(status, body, false);
    }

    /** A problem document naming one rejected request parameter. */
    static ApiError invalidParam(String name, String message) {
        return problem(400, "Invalid params", name + ": " + message).param(name, "message", message);
    }

    /** Adds a rejected parameter; its reason is an object with one field. */
    ApiError param(String name, String reasonKey, String reasonValue) {
        JsonArray params = body.has("invalid-params") ? body.getAsJsonArray("invalid-params") : new JsonArray();
        JsonObject reason = new JsonObject();
        reason.addProperty(reasonKey, reasonValue);
        JsonObject param = new JsonObject();
        param.addProperty("name", name);
        param.add("reason", reason);
        params.add(param);
        body.add("invalid-params", params);
        return this;
    }

    /** Adds a top-level field, e.g. the challenge of a login that needs a code, or an error id. */
    ApiError with(String name, String value) {
        body.addProperty(name, value);
        return this;
    }
}
