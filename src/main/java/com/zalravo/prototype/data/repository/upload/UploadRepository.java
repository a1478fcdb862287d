package com.zalravo.prototype.data.repository.upload;

import android.os.HandlerThread;

import app.files.FileItem;

import com.zalravo.prototype.domain.upload.UploadRealmEntity;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import javax.inject.Inject;
import javax.inject.Singleton;

import kotlin.Pair;

import rx.subjects.PublishSubject;

/**
 * The files waiting to be uploaded, by upload id, kept in this process: an upload is recorded when
 * it is created and deleted once it is done. Queries run on the upload thread's looper.
 */
@Singleton
public class UploadRepository {
    private final Set<String> uploads = new LinkedHashSet<>();
    private final PublishSubject<List<String>> createdSubject = PublishSubject.create();
    private final PublishSubject<UploadRealmEntity> startedSubject = PublishSubject.create();
    private final PublishSubject<Pair<String, FileItem>> finishedSubject = PublishSubject.create();

    @Inject
    public UploadRepository() {
    }

    /**
     * Records a new upload; observers of observeUploadCreated get the ids of all pending uploads.
     */
    public void addUpload(String uploadId) {
        List<String> ids;
        synchronized (uploads) {
            uploads.add(uploadId);
            ids = new ArrayList<>(uploads);
        }
        createdSubject.onNext(ids);
    }

    /**
     * The ids of the pending uploads each time one is created; the list is the observer's own copy.
     */
    public caltarex.zi0.e<List<String>> observeUploadCreated() {
        return caltarex.zi0.e.wrap(createdSubject.asObservable());
    }

    /**
     * Records an upload that starts; observers of observeStartUpload get it.
     */
    public void startUpload(UploadRealmEntity upload) {
        addUpload(upload.getId());
        startedSubject.onNext(upload);
    }

    public caltarex.zi0.e<UploadRealmEntity> observeStartUpload() {
        return caltarex.zi0.e.wrap(startedSubject.asObservable());
    }

    /**
     * Tells the observers of observeFinalUploadState that the upload made the file.
     */
    public void finishUpload(String uploadId, FileItem file) {
        finishedSubject.onNext(new Pair<>(uploadId, file));
    }

    public caltarex.zi0.e<Pair<String, FileItem>> observeFinalUploadState() {
        return caltarex.zi0.e.wrap(finishedSubject.asObservable());
    }

    /**
     * How many uploads are pending.
     */
    public caltarex.zi0.e<Integer> getUploadsCount(HandlerThread thread) {
        return caltarex.zi0.e.wrap(rx.Observable.fromCallable(() -> {
            synchronized (uploads) {
                return uploads.size();
            }
        }).subscribeOn(rx.android.schedulers.AndroidSchedulers.from(thread.getLooper())));
    }

    /**
     * Deletes the upload's record; emits whether there was one.
     */
    public caltarex.zi0.e<Boolean> deleteUpload(HandlerThread thread, String uploadId) {
        return caltarex.zi0.e.wrap(rx.Observable.fromCallable(() -> {
            synchronized (uploads) {
                return uploads.remove(uploadId);
            }
        }).subscribeOn(rx.android.schedulers.AndroidSchedulers.from(thread.getLooper())));
    }
}
