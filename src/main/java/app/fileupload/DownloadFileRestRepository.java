/*
 * Fetches a URL asynchronously through the injected OkHttp client and streams the body into the
 * shared Downloads, through a MediaStore entry or a plain file. Progress and errors reach the
 * callbacks only by posts to the main thread, and a null callback is skipped. After a successful
 * save the file can be offered to viewer apps through FileHelper, also on the main thread. Every
 * failure, whether a network error, an HTTP error, a storage error or no viewer app, ends in one
 * onError call.
 */
package app.fileupload;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.webkit.MimeTypeMap;

import com.zalravo.prototype.presentation.di.ZalravoApp;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import app.config.StorageVersion;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Downloads a file into the shared Downloads (through MediaStore where it is used), telling its progress and
 * failure on the main thread. The request goes through the app's HTTP client, so it carries the session.
 */
public class DownloadFileRestRepository {

    private final OkHttpClient client;
    /**
     * Callbacks arrive on OkHttp's worker threads, so every callback and the chooser are posted
     * here to reach the main thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public DownloadFileRestRepository(OkHttpClient client) {
        this.client = client;
    }

    /**
     * Saves url as name, with "." and format appended when format is not empty.
     */
    public void download(String url, String name, String format, ErrorCallback errorCallback,
                         ProgressCallback progressCallback) {
        // For example, name "report" with format "pdf" gives "report.pdf", while a null or empty
        // format keeps "report".
        String fileName = format == null || format.isEmpty() ? name : name + "." + format;
        download(null, url, fileName, errorCallback, progressCallback, true);
    }

    /**
     * Saves url as fileName. entityId names the feed entity the file came from (null for others); with
     * openWhenDone the finished file is offered to the apps that view its type.
     */
    public void download(String entityId, String url, String fileName, ErrorCallback errorCallback,
                         ProgressCallback progressCallback, boolean openWhenDone) {
        client.newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                fail(errorCallback, e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                // The try-with-resources closes the body on success and on failure alike, which
                // releases the connection.
                try (ResponseBody body = response.body()) {
                    if (!response.isSuccessful() || body == null) {
                        // Thrown so that an HTTP error status or a missing body ends in the same
                        // catch and fail path as a save error.
                        throw new IOException("Download of " + url + " failed: HTTP " + response.code());
                    }
                    String mimeType = mimeTypeOf(fileName);
                    // Runs on the OkHttp worker thread, so the copy never blocks the UI.
                    Uri saved = save(body, fileName, mimeType, progressCallback);
                    if (openWhenDone) {
                        // The chooser is started only after save returns, so it never sees a
                        // partly written file.
                        mainHandler.post(() -> {
                            try {
                                FileHelper.instance.openFileWithChooser(saved, mimeType,
                                        error -> fail(errorCallback, error));
                            } catch (RuntimeException e) {
                                fail(errorCallback, e);
                            }
                        });
                    }
                } catch (IOException | RuntimeException e) {
                    fail(errorCallback, e);
                }
            }
        });
    }

    private Uri save(ResponseBody body, String fileName, String mimeType, ProgressCallback progressCallback)
            throws IOException {
        long total = body.contentLength();
        Uri uri;
        OutputStream out;
        // The MediaStore path needs both the storage switch and API 29 or higher; otherwise the
        // file is written directly into the public Downloads directory.
        if (StorageVersion.usesMediaStore() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            ContentResolver resolver = ZalravoApp.getAppContext().getContentResolver();
            ContentValues values = new ContentValues();
            values.put(MediaStore.Downloads.DISPLAY_NAME, fileName);
            values.put(MediaStore.Downloads.MIME_TYPE, mimeType);
            uri = resolver.insert(MediaStore.Downloads.EXTERNAL_CONTENT_URI, values);
            if (uri == null) {
                throw new IOException("Downloads refused " + fileName);
            }
            out = resolver.openOutputStream(uri);
        } else {
            File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
            dir.mkdirs();
            File file = new File(dir, fileName);
            uri = Uri.fromFile(file);
            out = new FileOutputStream(file);
        }
        // Binding out to o puts it in the resource list, so both streams are closed even when a
        // read or write throws.
        try (InputStream in = body.byteStream(); OutputStream o = out) {
            byte[] buffer = new byte[8192];
            long loaded = 0;
            int n;
            while ((n = in.read(buffer)) != -1) {
                o.write(buffer, 0, n);
                loaded += n;
                // Loaded equals total only once the whole file is in; of unknown length, at the end.
                progress(progressCallback, loaded, total < 0 ? loaded + 1 : total);
            }
            // This sends a final report of loaded of loaded, such as 3000 of 3000, or 0 of 0 for
            // an empty body. The listener then sees completion even though the loop reported none.
            if (total < 0 || loaded == 0) {
                progress(progressCallback, loaded, loaded);
            }
        }
        return uri;
    }

    private void progress(ProgressCallback callback, long loaded, long total) {
        if (callback != null) {
            mainHandler.post(() -> callback.onProgress(loaded, total));
        }
    }

    private void fail(ErrorCallback callback, Throwable error) {
        if (callback != null) {
            mainHandler.post(() -> callback.onError(error));
        }
    }

    private static String mimeTypeOf(String fileName) {
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(FileHelper.getFileExtensionFromName(fileName));
        // A name with no extension passes "" to the lookup, and any type the map does not know
        // falls back to a generic binary type.
        return type == null ? "application/octet-stream" : type;
    }
}
