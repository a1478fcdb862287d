package com.zalravo.prototype.data.repository.upload;

import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;

import app.files.FileItem;
import app.files.UploadParams;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.zalravo.prototype.domain.upload.UploadRealmEntity;
import com.zalravo.prototype.presentation.di.ZalravoApp;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Base64;

import javax.inject.Inject;
import javax.inject.Named;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Runs the pending file uploads in the background. INIT, sent at app start, checks the pending
 * uploads and stops the service when none is left; IN_CATALOG uploads a file to the account's
 * file storage through the session opened for it.
 */
public class UploadService extends Service {

    /** The UploadParams of an upload (IN_CATALOG). */
    public static final String EXTRA_PARAMS = "params";

    /**
     * What the service is asked to do, sent as the intent's action.
     */
    public enum ActionCallService {
        INIT
    }

    /**
     * Where an uploaded file goes: a catalog, a chat with a contact, or a direct chat.
     */
    public enum ActionUpload {
        IN_CATALOG,
        IN_CHAT,
        IN_DIRECT
    }

    @Inject
    public UploadRepository uploadRepository;
    @Inject
    @Named("UPLOAD_THREAD")
    public HandlerThread uploadThread;
    @Inject
    public OkHttpClient okHttpClient;

    @Override
    public void onCreate() {
        super.onCreate();
        ZalravoApp.getAppComponent().injectUploadService(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && ActionCallService.INIT.name().equals(intent.getAction())) {
            uploadRepository.getUploadsCount(uploadThread).z0(count -> {
                if (count == 0) {
                    stopSelf(startId);
                }
            }, throwable -> stopSelf(startId));
        } else if (intent != null && ActionUpload.IN_CATALOG.name().equals(intent.getAction())) {
            UploadParams params = (UploadParams) intent.getSerializableExtra(EXTRA_PARAMS);
            uploadRepository.startUpload(new UploadRealmEntity(params.getId(), params.getFileName(), params.getMimeType(), params.getSize()));
            new Handler(uploadThread.getLooper()).post(() -> upload(params, startId));
        }
        return START_NOT_STICKY;
    }

    /**
     * Sends the file's content (base64) to the session's upload address; the file the server answers ends
     * the upload. A failed upload is dropped.
     */
    private void upload(UploadParams params, int startId) {
        String path = params.getPath();
        try (InputStream in = path.startsWith("content:") || path.startsWith("file:")
                ? getContentResolver().openInputStream(Uri.parse(path)) : new FileInputStream(path)) {
            JsonObject content = new JsonObject();
            content.addProperty("content", Base64.getEncoder().encodeToString(in.readAllBytes()));
            RequestBody body = RequestBody.create(MediaType.parse("application/json"), content.toString());
            try (Response response = okHttpClient.newCall(new Request.Builder().url(params.getFileFirstPartUrl()).post(body).build()).execute()) {
                if (response.isSuccessful() && response.body() != null) {
                    uploadRepository.finishUpload(params.getId(), new Gson().fromJson(response.body().string(), FileItem.class));
                }
            }
        } catch (IOException | RuntimeException e) {
            // the upload is dropped below
        }
        uploadRepository.deleteUpload(uploadThread, params.getId()).z0(deleted -> stopSelf(startId), error -> stopSelf(startId));
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
