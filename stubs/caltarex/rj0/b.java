// Minified name of RxJava 1 rx.subjects.PublishSubject, as the app calls it; an e that hands on to a
// PublishSubject (a final class).
package caltarex.rj0;

import caltarex.zi0.e;
import rx.Observer;
import rx.subjects.PublishSubject;

public final class b<T> extends e<T> implements Observer<T> {
    private final PublishSubject<T> subject;

    private b(PublishSubject<T> subject) {
        super((rx.Subscriber<? super T> s) -> subject.unsafeSubscribe(s));
        this.subject = subject;
    }

    public static <T> b<T> i1() {
        return new b<>(PublishSubject.create());
    }

    public static <T> b<T> create() {
        return i1();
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
