// Minified name of RxJava 1 rx.subscriptions.SerialSubscription, as the app calls it; hands on to
// a SerialSubscription (a final class).
package caltarex.sj0;

import caltarex.zi0.m;
import rx.Subscription;
import rx.subscriptions.SerialSubscription;

public final class d implements m {
    private final SerialSubscription subscription = new SerialSubscription();

    public void b(Subscription s) {
        subscription.set(s);
    }

    @Override
    public void unsubscribe() {
        subscription.unsubscribe();
    }

    @Override
    public boolean isUnsubscribed() {
        return subscription.isUnsubscribed();
    }
}
