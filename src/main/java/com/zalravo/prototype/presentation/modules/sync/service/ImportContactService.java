/*
 * Runs a contact import as a foreground service. It loads pending import batches and uploads each
 * batch's JSON as contacts, optionally linking the result. It then removes the batch and keeps one
 * notification updated with percent progress. onStartCommand builds a single reactive chain whose
 * callbacks share three atomic values: the total batch size, the size done so far, and a finished
 * flag. The chain also shares the importSubscription field, which is written under the service's
 * lock so that a second start during a run does not begin another. The chain ends by posting a
 * finished or offline message and leaving the foreground state through stopForegroundOrSelf.
 */
package com.zalravo.prototype.presentation.modules.sync.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.HandlerThread;
import android.os.IBinder;

import rx.android.schedulers.AndroidSchedulers;
import caltarex.zi0.e;
import caltarex.zi0.m;

import app.importdata.ImportContactsApi;
import app.login.LoginInteractor;
import app.preferences.AccountPreferenceUtils;
import app.network.rx.RxTransformers;
import app.utils.ForegroundUtils;
import app.chat.icons.Logger;
import app.chat.icons.ResourceUtils;

import com.zalravo.prototype.data.util.NetworkConnectionCheckUtils;
import com.zalravo.prototype.presentation.di.ZalravoApp;
import com.zalravo.prototype.presentation.modules.sync.model.ImportContactRealmEntity;
import com.obviren.mobile.R;

import java.util.Arrays;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import javax.inject.Inject;

public class ImportContactService extends Service {

    /**
     * One ID is shared by the progress and message notifications, so each new post replaces the
     * previous one and cancel removes whichever is shown.
     */
    private static final int NOTIFICATION_ID = 975637;

    /**
     * Non-null while a run is in progress, which makes onStartCommand skip building a new chain;
     * both terminal callbacks clear it, and volatile makes that visible across threads.
     */
    public volatile m importSubscription;

    @Inject
    public ImportContactsApi importApi;

    @Inject
    public HandlerThread workerThread;

    /**
     * Passed to RxTransformers.reAuth around each upload request.
     */
    @Inject
    public LoginInteractor scheduler;

    /**
     * Its isContactLinkingEnabled flag decides whether uploaded contacts go through
     * linkImportedContacts before the batch is removed.
     */
    @Inject
    public AccountPreferenceUtils configProvider;

    public NotificationManager notificationManager;

    @Override
    public IBinder onBind(Intent intent) {
        // Started-only service; returning null refuses binding.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Injection has to happen here, before onStartCommand uses the injected API, thread and
        // preferences.
        ZalravoApp.getAppComponent().injectImportContactService(this);
        notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        final AtomicInteger total = new AtomicInteger(0);
        final AtomicInteger current = new AtomicInteger(0);
        final AtomicBoolean finished = new AtomicBoolean(false);
        // Runs on every start, even while a run is active, so a repeated start reposts the
        // indeterminate 0% notification.
        ForegroundUtils.startForeground(this, NOTIFICATION_ID, showProgressNotification(0), 1);


        if (importSubscription == null) {
            final m subscription = importApi.getImportEntities()
                    .D0(AndroidSchedulers.from(workerThread.getLooper()))
                    .Z0(AndroidSchedulers.from(workerThread.getLooper()))
                    .e0(AndroidSchedulers.from(workerThread.getLooper()))
                    .X(importContactRealmEntities -> {
                        // Sums the batch sizes into total, the denominator for progress; for
                        // example, batches of 40 and 60 give total 100.
                        if (!importContactRealmEntities.isEmpty()) {
                            showProgressNotification(current.get());
                            for (ImportContactRealmEntity entity : importContactRealmEntities)
                                total.set(total.get() + entity.getBatchSize());
                        } else {
                            // Nothing to import: on O and later this leaves the foreground and
                            // removes the notification, and on older versions it stops the
                            // service.
                            stopForegroundOrSelf(true);
                        }
                        return importContactRealmEntities;
                    })
                    .L(importContactRealmEntities -> importContactRealmEntities)
                    .F0(entity -> importApi.addEntities(entity.getJson(), "contact")
                            .i(RxTransformers.reAuth(scheduler))
                            .F0(contactPojos -> {
                                // Either branch yields a two-element list of the uploaded contacts
                                // and the source entity; with linking enabled, the contacts are
                                // first handed to linkImportedContacts.
                                if (configProvider.isContactLinkingEnabled()) {
                                    return importApi.linkImportedContacts(entity, contactPojos)
                                            .K(r -> e.U(Arrays.asList(contactPojos, entity)));
                                } else {
                                    return e.U(Arrays.asList(contactPojos, entity));
                                }
                            }))
                    .F0(data -> {
                        // Index 1 is the entity placed second in the list built above.
                        final ImportContactRealmEntity entity = (ImportContactRealmEntity) data.get(1);
                        current.set(current.get() + entity.getBatchSize());
                        // Multiplying before dividing keeps integer precision: with 40 of 100
                        // done, 40*100/100 gives 40, whereas 40/100*100 would give 0.
                        showProgressNotification(current.get() * 100 / total.get());
                        // Drops the finished batch from the pending imports.
                        return importApi.removeImportEntity(entity.getId());
                    })
                    .V0()
                    .z0(importContactRealmEntities -> {
                        // total stays 0 when no batches were found or all had size 0, so no
                        // finished message appears then.
                        if (total.get() != 0) showMessageNotification(ResourceUtils.getString(R.string.import_finished));
                        // The flag and the field change together under the lock, so the assignment
                        // after the chain is built cannot store a subscription that has already
                        // completed.
                        synchronized (ImportContactService.this) {
                            finished.set(true);
                            importSubscription = null;
                        }
                        // false keeps the finished message visible on O and later.
                        stopForegroundOrSelf(false);
                    }, throwable -> {
                                // The progress notification is cancelled first; a network failure
                                // then posts an offline message under the same ID, while other
                                // failures are only logged.
                                notificationManager.cancel(NOTIFICATION_ID);
                                if (!NetworkConnectionCheckUtils.isThrowableNetwork(throwable)) {
                                    Logger.log("CRASH WHILE IMPORT CONTACTS");
                                    Logger.logError(throwable);
                                } else {
                                    showMessageNotification(ResourceUtils.getString(R.string.offline));
                                }
                                synchronized (ImportContactService.this) {
                                    finished.set(true);
                                    importSubscription = null;
                                }
                                // A network failure passes false and keeps the offline message;
                                // any other failure passes true.
                                stopForegroundOrSelf(!NetworkConnectionCheckUtils.isThrowableNetwork(throwable));
                            }
                    );
            synchronized (this) {
                // If the chain ended during subscribe, its callback already cleared the field and
                // set finished, so nothing is stored.
                if (!finished.get()) importSubscription = subscription;
            }
        }

        // Not sticky, so the system does not restart the service after the process is killed.
        return START_NOT_STICKY;
    }

    /**
     * Builds and posts the progress notification and returns it for startForeground. A progress of
     * 0 shows an indeterminate bar. The second setContentTitle overrides the first, so
     * import_started is the title shown.
     */
    public final Notification showProgressNotification(int progress) {
        Notification.Builder builder;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // O and later need a notification channel ID.
            builder = new Notification.Builder(getApplicationContext(), "com.zalravo2.imports");
        } else {
            //noinspection deprecation
            builder = new Notification.Builder(getApplicationContext());
        }

        builder.setOngoing(true)
               .setContentTitle(ResourceUtils.getString(R.string.app_name))
                .setSmallIcon(getSmallIconResId())
                .setLargeIcon(BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher))
                .setContentTitle(ResourceUtils.getString(R.string.import_started))
                .setContentText(String.format("%s%%", progress))
                .setProgress(100, progress, (progress == 0));
        return showNotification(builder);
    }

    /**
     * Posts a one-off message under the shared ID, replacing any progress notification; the
     * message overrides the app name as the title.
     */
    public final Notification showMessageNotification(String message) {
        Notification.Builder builder;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            builder = new Notification.Builder(getApplicationContext(), "com.zalravo2.imports");
        } else {
            //noinspection deprecation
            builder = new Notification.Builder(getApplicationContext());

        }

        builder.setLargeIcon(BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher))
                .setContentTitle(ResourceUtils.getString(R.string.app_name))
                .setSmallIcon(getSmallIconResId())
                .setContentTitle(message);
        return showNotification(builder);
    }

    public final Notification showNotification(Notification.Builder builder) {
        Notification notification = builder.build();
        notificationManager.notify(NOTIFICATION_ID, notification);
        return notification;
    }

    /**
     * On O and later, hasError true also removes the notification; older versions ignore the flag
     * and stop the service.
     */
    public final void stopForegroundOrSelf(boolean hasError) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            stopForeground(hasError);
        } else {
            stopSelf();
        }
    }


    public static int getSmallIconResId() {
        return R.drawable.ic_amo_silhouette;
    }
}
