package app.fileupload;

/**
 * Told why a file download or the opening of a downloaded file failed.
 */
public interface ErrorCallback {

    void onError(Throwable error);
}
