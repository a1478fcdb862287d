package app.subscribers;

import caltarex.zi0.l;

/**
 * A subscriber that hands each value on to the observer it was made with; it stays usable until
 * unsubscribed.
 */
public class DatabaseSubscriber<T> extends l<T> {

    public final l<T> observer;

    public DatabaseSubscriber(l<T> observer) {
        this.observer = observer;
    }

    @Override
    public void onCompleted() {
        observer.onCompleted();
    }

    @Override
    public void onError(Throwable e) {
        observer.onError(e);
    }

    @Override
    public void onNext(T value) {
        observer.onNext(value);
    }
}
