// Stand-in for Huawei Mobile Services push's com.huawei.hms.push.RemoteMessage (HMS push is not served
// here): one push message, its data as a map and the time it was sent.
package com.huawei.hms.push;

import java.util.Map;

public class RemoteMessage {
    private final Map<String, String> dataOfMap;
    private final long sentTime;

    public RemoteMessage(Map<String, String> dataOfMap, long sentTime) {
        this.dataOfMap = dataOfMap;
        this.sentTime = sentTime;
    }

    public Map<String, String> getDataOfMap() {
        return dataOfMap;
    }

    public long getSentTime() {
        return sentTime;
    }
}
