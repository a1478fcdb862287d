package com.zalravo.prototype.presentation.modules.sync.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Named by AppComponent2. A started service: SalesBotRepositoryImpl.getBotsByType starts it for a
 * background sync of the sales bots once the sync interval has passed; no caller binds to it. The
 * classes that call its other members are not in the build yet, so it has none.
 */
public class SalesBotsSyncService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
