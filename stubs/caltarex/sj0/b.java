// Minified name of RxJava 1 rx.subscriptions.CompositeSubscription, as the app calls it (a = add, b = addAll,
// c = clear; the dashboard presenter also calls add and addAll by name); hands on to a CompositeSubscription (a final class).
package caltarex.sj0;

import caltarex.zi0.m;
import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public final class b implements m {
    private final CompositeSubscription subscriptions = new CompositeSubscription();

    public void a(Subscription s) {
        subscriptions.add(s);
    }

    public void b(Subscription... s) {
        subscriptions.addAll(s);
    }

    /** add under its own name, as the dashboard presenter calls it. */
    public void add(Subscription s) {
        subscriptions.add(s);
    }

    /** addAll under its own name, as the dashboard presenter calls it. */
    public void addAll(Subscription... s) {
        subscriptions.addAll(s);
    }

    public void c() {
        subscriptions.clear();
    }

    public boolean d() {
        return subscriptions.hasSubscriptions();
    }

    @Override
    public void unsubscribe() {
        subscriptions.unsubscribe();
    }

    @Override
    public boolean isUnsubscribed() {
        return subscriptions.isUnsubscribed();
    }
}
