// Minified name of RxJava 2 io.reactivex.subjects.PublishSubject, as the app calls it; a p that hands
// on to a PublishSubject (a final class).
package caltarex.vf0;

import java.util.concurrent.TimeUnit;

import caltarex.ye0.p;
import io.reactivex.Observer;
import io.reactivex.Scheduler;
import io.reactivex.disposables.Disposable;
import io.reactivex.subjects.PublishSubject;

public final class b<T> extends p<T> implements Observer<T> {
    private final PublishSubject<T> subject;

    private b(PublishSubject<T> subject) {
        super(subject);
        this.subject = subject;
    }

    public static <T> b<T> U() {
        return new b<>(PublishSubject.create());
    }

    public final p<T> h(long timeout, TimeUnit unit, Scheduler scheduler) {
        return p.wrap(debounce(timeout, unit, scheduler));
    }

    @Override
    public void onSubscribe(Disposable d) {
        subject.onSubscribe(d);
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
    public void onComplete() {
        subject.onComplete();
    }
}
