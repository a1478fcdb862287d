package app.fileupload;

/**
 * Hears how much of a file download has arrived: the bytes loaded so far of the total.
 */
public interface ProgressCallback {
    void onProgress(long loaded, long total);
}
