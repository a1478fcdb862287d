package app.sync;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import caltarex.zi0.e;

import com.zalravo.prototype.presentation.modules.contact.util.SyncStatus;
import com.zalravo.prototype.presentation.modules.preferences.service.AddressBookSyncService;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * The address-book sync as the screens see it: the sync itself runs in AddressBookSyncService,
 * which takes its commands as intent actions ("actionResumeSync", "actionPauseSync").
 */
@Singleton
public class SyncRepository {
    private final Context context;
    private final rx.subjects.BehaviorSubject<SyncStatus> status = rx.subjects.BehaviorSubject.create(new SyncStatus());

    @Inject
    public SyncRepository(Context context) {
        this.context = context;
    }

    /**
     * Hands the action to the sync service.
     */
    public void sendAction(String action) {
        context.startService(new Intent(context, AddressBookSyncService.class).setAction(action));
    }

    /**
     * The sync's state now.
     */
    public e<SyncStatus> getSyncStatus() {
        return e.U(status.getValue());
    }

    /**
     * The sync's state now and each change of it.
     */
    public e<SyncStatus> observeSyncStatus() {
        return e.wrap(status.asObservable());
    }

    /**
     * Whether the app may read the device's contacts.
     */
    public e<Boolean> checkPermission() {
        return e.U(ContextCompat.checkSelfPermission(context, Manifest.permission.READ_CONTACTS)
                == PackageManager.PERMISSION_GRANTED);
    }

    public void requestSync() {
        sendAction("actionResumeSync");
    }

    /**
     * Forgets what was synced: the next sync starts from scratch.
     */
    public void deleteContacts() {
        status.onNext(new SyncStatus());
    }
}
