package app.fileupload;

/**
 * Hears why a file download failed.
 */
public interface ErrorCallback {
    void onError(Throwable error);
}
