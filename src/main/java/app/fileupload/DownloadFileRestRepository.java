package app.fileupload;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;

import javax.inject.Inject;

/**
 * Downloads a file of the account into the device's Downloads folder through the system's
 * download manager, which shows the progress and the finished file in its notification.
 */
public class DownloadFileRestRepository {
    private final Context context;

    @Inject
    public DownloadFileRestRepository(Context context) {
        this.context = context;
    }

    /**
     * The entity id names the download in the system's list; a download that can't be started
     * (no download manager, an address it can't fetch) goes to the error callback. The progress
     * callback hears the start (nothing of an unknown total loaded); the rest of the progress is
     * the system's notification.
     */
    public void download(String entityId, String url, String fileName, ErrorCallback errorCallback,
                         ProgressCallback progressCallback) {
        try {
            DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
            DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url))
                    .setTitle(fileName)
                    .setDescription(entityId)
                    .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
                    .setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName);
            manager.enqueue(request);
            if (progressCallback != null) {
                progressCallback.onProgress(0, -1);
            }
        } catch (RuntimeException e) {
            if (errorCallback != null) {
                errorCallback.onError(e);
            }
        }
    }
}
