// Minified name of RxJava 2 io.reactivex.Single, as the app calls it; an io.reactivex.Single that hands
// on to the wrapped one.
package caltarex.ye0;

import io.reactivex.Scheduler;
import io.reactivex.Single;
import io.reactivex.SingleObserver;
import io.reactivex.SingleSource;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

public class i<T> extends Single<T> {
    private final SingleSource<T> source;

    protected i(SingleSource<T> source) {
        this.source = source;
    }

    /** The given Single as an i (itself if it is one). */
    public static <T> i<T> wrap(Single<T> single) {
        return single instanceof i ? (i<T>) single : new i<>(single);
    }

    public static <T> i<T> x(T value) {
        return wrap(Single.just(value));
    }

    public static <T> i<T> n(Throwable error) {
        return wrap(Single.error(error));
    }

    public final <R> i<R> p(Function<? super T, ? extends SingleSource<? extends R>> mapper) {
        return wrap(flatMap(mapper));
    }

    public final <R> i<R> b(io.reactivex.SingleTransformer<? super T, ? extends R> transformer) {
        return wrap(compose(transformer));
    }

    public final i<T> k(Scheduler scheduler) {
        return wrap(observeOn(scheduler));
    }

    public final i<T> q(Scheduler scheduler) {
        return wrap(subscribeOn(scheduler));
    }

    public final i<T> e(Scheduler scheduler) {
        return wrap(observeOn(scheduler));
    }

    public final Disposable H(Consumer<? super T> onSuccess, Consumer<? super Throwable> onError) {
        return subscribe(onSuccess, onError);
    }

    /** A second minified name of subscribe(onSuccess, onError), as the app calls it. */
    public final Disposable o(Consumer<? super T> onSuccess, Consumer<? super Throwable> onError) {
        return subscribe(onSuccess, onError);
    }

    @Override
    protected void subscribeActual(SingleObserver<? super T> observer) {
        source.subscribe(observer);
    }
}
