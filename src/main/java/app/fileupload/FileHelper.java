package app.fileupload;

import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;

import app.files.UploadParams;

import com.zalravo.prototype.data.repository.upload.UploadService;
import com.zalravo.prototype.presentation.di.ZalravoApp;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

/**
 * Files the app keeps or saves: downloaded files in the shared Downloads (found through MediaStore where it is
 * used) and opened with another app, and small files in the app's internal storage.
 */
public class FileHelper {

    public static final FileHelper instance = new FileHelper();

    /**
     * The extension of a file name without the dot: "photo.png" gives "png"; "" when the name has none.
     */
    public static String getFileExtensionFromName(String fileName) {
        int dot = fileName == null ? -1 : fileName.lastIndexOf('.');
        return dot < 0 || dot == fileName.length() - 1 ? "" : fileName.substring(dot + 1);
    }

    /**
     * Starts the upload the params describe in the upload service.
     */
    public static void startUpload(UploadParams params) {
        Context context = ZalravoApp.getAppContext();
        context.startService(new Intent(context, UploadService.class).setAction(params.getAction())
                .putExtra(UploadService.EXTRA_PARAMS, params));
    }

    /**
     * The MediaStore address of the download with this display name, or null when there is none.
     */
    public Uri findDownloadUri(ContentResolver resolver, String fileName) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            return null;
        }
        Uri collection = MediaStore.Downloads.EXTERNAL_CONTENT_URI;
        try (Cursor cursor = resolver.query(collection, new String[]{MediaStore.Downloads._ID},
                MediaStore.Downloads.DISPLAY_NAME + " = ?", new String[]{fileName}, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                return ContentUris.withAppendedId(collection, cursor.getLong(0));
            }
        }
        return null;
    }

    /**
     * Offers the file to the apps that view this type; when none can, errorCallback gets a NoAppException.
     */
    public void openFileWithChooser(Uri uri, String mimeType, ErrorCallback errorCallback) {
        Context context = ZalravoApp.getAppContext();
        Intent view = new Intent(Intent.ACTION_VIEW).setDataAndType(uri, mimeType)
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        if (view.resolveActivity(context.getPackageManager()) == null) {
            errorCallback.onError(new NoAppException(mimeType));
            return;
        }
        try {
            context.startActivity(Intent.createChooser(view, null).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } catch (ActivityNotFoundException e) {
            errorCallback.onError(new NoAppException(mimeType));
        }
    }

    public void writeInternalFile(String data, String fileName) {
        try (FileOutputStream out = ZalravoApp.getAppContext().openFileOutput(fileName, Context.MODE_PRIVATE)) {
            out.write(data.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * The file's text; "" when it does not exist or cannot be read.
     */
    public String readInternalFile(String fileName) {
        File file = new File(ZalravoApp.getAppContext().getFilesDir(), fileName);
        if (!file.exists()) {
            return "";
        }
        try (FileInputStream in = new FileInputStream(file)) {
            byte[] bytes = new byte[(int) file.length()];
            int read = 0;
            while (read < bytes.length) {
                int n = in.read(bytes, read, bytes.length - read);
                if (n < 0) break;
                read += n;
            }
            return new String(bytes, 0, read, StandardCharsets.UTF_8);
        } catch (IOException e) {
            return "";
        }
    }

    public void deleteInternalFile(String fileName) {
        ZalravoApp.getAppContext().deleteFile(fileName);
    }
}
