// Stand-in for Huawei Mobile Services push's com.huawei.hms.push.HmsMessageService (HMS push is not served
// here): the service that HMS hands push messages and new push tokens to; with no HMS on the device,
// nothing calls it.
package com.huawei.hms.push;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

public class HmsMessageService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public void onMessageReceived(RemoteMessage message) {
    }

    public void onNewToken(String token, Bundle bundle) {
    }
}
