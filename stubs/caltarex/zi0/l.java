// Minified name of RxJava 1 rx.Subscriber, as the app calls it; hands on to rx.Subscriber.
package caltarex.zi0;

import rx.Subscriber;

public abstract class l<T> extends Subscriber<T> {

    protected l() {
    }

    protected l(Subscriber<?> shared) {
        super(shared);
    }

    /** The given rx.Subscriber as an l (itself if it is one), sharing its subscriptions. */
    public static <T> l<T> of(Subscriber<T> s) {
        if (s instanceof l) {
            return (l<T>) s;
        }
        return new l<T>(s) {
            @Override
            public void onCompleted() {
                s.onCompleted();
            }

            @Override
            public void onError(Throwable error) {
                s.onError(error);
            }

            @Override
            public void onNext(T value) {
                s.onNext(value);
            }
        };
    }
}
