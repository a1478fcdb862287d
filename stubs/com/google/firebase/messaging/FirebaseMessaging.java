// Stand-in for Firebase Cloud Messaging's com.google.firebase.messaging.FirebaseMessaging (push is not served
// here): it hands out one push token for this install; no push is ever delivered to it.
package com.google.firebase.messaging;

import com.google.android.gms.tasks.Task;

public class FirebaseMessaging {
    private static final FirebaseMessaging INSTANCE = new FirebaseMessaging();

    public static FirebaseMessaging getInstance() {
        return INSTANCE;
    }

    private final String token = java.util.UUID.randomUUID().toString();

    public Task<String> getToken() {
        return Task.forResult(token);
    }
}
