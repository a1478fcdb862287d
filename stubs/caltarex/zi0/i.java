// Minified name of RxJava 1 rx.Single, as the app calls it; hands on to rx.Single.
package caltarex.zi0;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Scheduler;
import rx.Single;
import rx.functions.Action1;

public class i<T> extends Single<T> {

    /** Single.Transformer, written against i. */
    public interface e<T, R> extends Transformer<T, R> {
        i<R> call(i<T> source);

        @Override
        default Single<R> call(Single<T> source) {
            return call(wrap(source));
        }
    }

    protected i(Observable.OnSubscribe<T> f) {
        super(f);
    }

    /** The given rx.Single as an i (itself if it is one). */
    public static <T> i<T> wrap(Single<T> s) {
        return s instanceof i ? (i<T>) s : new i<>((rx.Subscriber<? super T> sub) -> s.unsafeSubscribe(sub));
    }

    public final <R> i<R> b(e<T, R> transformer) {
        return transformer.call(this);
    }

    public final i<T> d(long delay, TimeUnit unit) {
        return wrap(delay(delay, unit));
    }

    public final i<T> l(Scheduler scheduler) {
        return wrap(observeOn(scheduler));
    }

    public final m o(Action1<? super T> onSuccess, Action1<Throwable> onError) {
        return m.of(subscribe(onSuccess, onError));
    }

    public final i<T> q(Scheduler scheduler) {
        return wrap(subscribeOn(scheduler));
    }
}
