package app.exceptions;

/**
 * A list request that the server answered with no content (nothing matches).
 */
public class NoContentException extends RuntimeException {

    public NoContentException() {
        super("No content");
    }
}
