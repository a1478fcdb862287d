package app.api;

/**
 * An auth error that remained after logging in again.
 */
public class UnauthorizedException extends RuntimeException {

    public UnauthorizedException(Throwable cause) {
        super(cause);
    }
}
