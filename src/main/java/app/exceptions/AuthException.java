package app.exceptions;

/**
 * Re-authorization did not help: the server still rejects the session (error code 110 or HTTP
 * 401). The rejected error is the cause.
 */
public class AuthException extends RuntimeException {

    public AuthException(Throwable cause) {
        super(cause);
    }
}
