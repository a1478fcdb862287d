package app.sync;

import android.content.Context;
import android.content.Intent;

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
}
