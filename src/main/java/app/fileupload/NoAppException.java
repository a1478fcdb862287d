package app.fileupload;

/**
 * No installed application can open a file of the given type.
 */
public class NoAppException extends RuntimeException {

    public NoAppException(String mimeType) {
        super("No application for " + mimeType);
    }
}
