// Minified name of RxJava 2 io.reactivex.Observable, as the app calls it; an io.reactivex.Observable
// that hands on to the wrapped one.
package caltarex.ye0;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Scheduler;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

public class p<T> extends Observable<T> {
    private final ObservableSource<T> source;

    protected p(ObservableSource<T> source) {
        this.source = source;
    }

    /** The given Observable as a p (itself if it is one). */
    public static <T> p<T> wrap(Observable<T> observable) {
        return observable instanceof p ? (p<T>) observable : new p<>(observable);
    }

    public static <T> p<T> i(T value) {
        return wrap(Observable.just(value));
    }

    public final p<T> b(Scheduler scheduler) {
        return wrap(observeOn(scheduler));
    }

    public final p<T> l(Function<? super Throwable, ? extends ObservableSource<? extends T>> resumeFunction) {
        return wrap(onErrorResumeNext(resumeFunction));
    }

    /** firstOrError: the first item as a Single (i). */
    public final i<T> e() {
        return i.wrap(firstOrError());
    }

    public final Disposable n() {
        return subscribe();
    }

    public final Disposable G(Consumer<? super T> onNext) {
        return subscribe(onNext);
    }

    @Override
    protected void subscribeActual(io.reactivex.Observer<? super T> observer) {
        source.subscribe(observer);
    }
}
