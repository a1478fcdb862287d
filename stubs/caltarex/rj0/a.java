// Minified name of RxJava 1 rx.subjects.BehaviorSubject, as the app calls it; an e that hands on to a
// BehaviorSubject (a final class).
package caltarex.rj0;

import caltarex.zi0.e;
import rx.Observer;
import rx.subjects.BehaviorSubject;

public final class a<T> extends e<T> implements Observer<T> {
    private final BehaviorSubject<T> subject;

    private a(BehaviorSubject<T> subject) {
        super((rx.Subscriber<? super T> s) -> subject.unsafeSubscribe(s));
        this.subject = subject;
    }

    public static <T> caltarex.rj0.a<T> i1() {
        return new caltarex.rj0.a<>(BehaviorSubject.create());
    }

    public static <T> caltarex.rj0.a<T> j1(T defaultValue) {
        return new caltarex.rj0.a<>(BehaviorSubject.create(defaultValue));
    }

    public T l1() {
        return subject.getValue();
    }

    @Override
    public void onNext(T value) {
        subject.onNext(value);
    }

    @Override
    public void onError(Throwable error) {
        subject.onError(error);
    }

    @Override
    public void onCompleted() {
        subject.onCompleted();
    }
}
