package app.fileupload;

/**
 * Told how many bytes of a file download have arrived out of its total; loaded equals total once the file is
 * complete.
 */
public interface ProgressCallback {

    void onProgress(long loaded, long total);
}
