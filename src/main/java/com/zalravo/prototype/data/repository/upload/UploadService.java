package com.zalravo.prototype.data.repository.upload;

import android.app.Service;
import android.content.Intent;
import android.os.HandlerThread;
import android.os.IBinder;

import com.zalravo.prototype.presentation.di.ZalravoApp;

import javax.inject.Inject;
import javax.inject.Named;

/**
 * Runs the pending file uploads in the background. INIT, sent at app start, checks the pending
 * uploads and stops the service when none is left.
 */
public class UploadService extends Service {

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
        }
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
