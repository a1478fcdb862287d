// Minified name of RxJava 1 rx.Subscription, as the app calls it; hands on to rx.Subscription.
package caltarex.zi0;

public interface m extends Subscription {

    /** The given rx.Subscription as an m (itself if it is one). */
    static m of(rx.Subscription s) {
        if (s instanceof m) {
            return (m) s;
        }
        return new m() {
            @Override
            public void unsubscribe() {
                s.unsubscribe();
            }

            @Override
            public boolean isUnsubscribed() {
                return s.isUnsubscribed();
            }
        };
    }
}
