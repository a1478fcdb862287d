// Stand-in for Huawei Mobile Services' com.huawei.hms.aaid.HmsInstanceId (HMS push is not served here): with no
// HMS Core on this device, asking for the push token fails.
package com.huawei.hms.aaid;

import android.content.Context;

public class HmsInstanceId {
    private HmsInstanceId() {
    }

    public static HmsInstanceId getInstance(Context context) {
        return new HmsInstanceId();
    }

    public String getToken(String appId, String scope) throws Exception {
        throw new Exception("HMS Core is not available on this device");
    }
}
