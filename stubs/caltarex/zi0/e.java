// Minified name of RxJava 1 rx.Observable, as the app calls it; hands on to rx.Observable.
package caltarex.zi0;

import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Scheduler;
import rx.Single;
import rx.Subscriber;
import rx.Subscription;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func0;
import rx.functions.Func1;
import rx.functions.Func2;
import rx.functions.Func3;
import rx.functions.Func4;

public class e<T> extends caltarex.zi0.Observable<T> {

    /** Observable.OnSubscribe, called with the app's Subscriber type. */
    public interface a<T> extends OnSubscribe<T> {
        void call(l<? super T> subscriber);

        @Override
        default void call(Subscriber<? super T> subscriber) {
            call(l.of(subscriber));
        }
    }

    /** Observable.Transformer, written against e. */
    public interface c<T, R> extends Transformer<T, R> {
        e<R> call(e<T> source);

        @Override
        default Observable<R> call(Observable<T> source) {
            return call(wrap(source));
        }
    }

    protected e(OnSubscribe<T> f) {
        super(f);
    }

    /** The given rx.Observable as an e (itself if it is one). */
    public static <T> e<T> wrap(Observable<T> o) {
        return o instanceof e ? (e<T>) o : new e<>((Subscriber<? super T> s) -> o.unsafeSubscribe(s));
    }

    @SuppressWarnings("unchecked")
    static <T> e<T> wrapOf(Observable<? extends T> o) {
        return wrap((Observable<T>) o);
    }

    static m subscription(Subscription s) {
        return m.of(s);
    }

    // ---- static: amb, combineLatest, create, defer, empty, error, from, just, merge, timer, zip

    public static <T> e<T> a(Observable<? extends T> o1, Observable<? extends T> o2) {
        return wrap(Observable.amb(o1, o2));
    }

    public static <T1, T2, R> e<R> e(Observable<? extends T1> o1, Observable<? extends T2> o2, Func2<? super T1, ? super T2, ? extends R> f) {
        return wrap(Observable.combineLatest(o1, o2, f));
    }

    public static <T> e<T> n(a<T> f) {
        return new e<>(f);
    }

    public static <T> e<T> q(Func0<Observable<T>> f) {
        return wrap(Observable.defer(f));
    }

    public static <T> e<T> F() {
        return wrap(Observable.empty());
    }

    public static <T> e<T> G(Throwable t) {
        return wrap(Observable.error(t));
    }

    public static <T> e<T> P(Iterable<? extends T> items) {
        return wrap(Observable.from(items));
    }

    public static <T> e<T> Q(T[] items) {
        return wrap(Observable.from(items));
    }

    public static <T> e<T> U(T value) {
        return wrap(Observable.just(value));
    }

    public static <T> e<T> a0(Observable<? extends T> o1, Observable<? extends T> o2) {
        return wrap(Observable.merge(o1, o2));
    }

    public static e<Long> R0(long delay, TimeUnit unit) {
        return wrap(Observable.timer(delay, unit));
    }

    public static <T1, T2, R> e<R> c1(Observable<? extends T1> o1, Observable<? extends T2> o2, Func2<? super T1, ? super T2, ? extends R> f) {
        return wrap(Observable.zip(o1, o2, f));
    }

    public static <T1, T2, T3, R> e<R> d1(Observable<? extends T1> o1, Observable<? extends T2> o2, Observable<? extends T3> o3,
                                          Func3<? super T1, ? super T2, ? super T3, ? extends R> f) {
        return wrap(Observable.zip(o1, o2, o3, f));
    }

    public static <T1, T2, T3, T4, R> e<R> e1(Observable<? extends T1> o1, Observable<? extends T2> o2, Observable<? extends T3> o3,
                                              Observable<? extends T4> o4, Func4<? super T1, ? super T2, ? super T3, ? super T4, ? extends R> f) {
        return wrap(Observable.zip(o1, o2, o3, o4, f));
    }

    // ---- instance, in the order of the real names

    public final e<T> b() {
        return wrap(asObservable());
    }

    public final <R> e<R> i(c<? super T, ? extends R> transformer) {
        return wrapOf(((c<T, R>) transformer).call(this));
    }

    public final <R> e<R> l(Func1<? super T, ? extends Observable<? extends R>> f) {
        return wrap(concatMap(f));
    }

    public final e<T> o(long timeout, TimeUnit unit) {
        return wrap(debounce(timeout, unit));
    }

    public final e<T> r(long delay, TimeUnit unit) {
        return wrap(delay(delay, unit));
    }

    public final e<T> x(Func2<? super T, ? super T, Boolean> comparator) {
        return wrap(distinctUntilChanged(comparator));
    }

    public final e<T> y(Action0 action) {
        return wrap(doAfterTerminate(action));
    }

    public final e<T> A(Action1<? super Throwable> onError) {
        return wrap(doOnError(onError));
    }

    public final e<T> B(Action1<? super T> onNext) {
        return wrap(doOnNext(onNext));
    }

    public final e<T> C(Action0 subscribe) {
        return wrap(doOnSubscribe(subscribe));
    }

    public final e<T> H(Func1<? super T, Boolean> predicate) {
        return wrap(filter(predicate));
    }

    public final e<T> J0(Func1<? super T, Boolean> stopPredicate) {
        return wrap(takeUntil(stopPredicate));
    }

    public final e<T> n0(Func1<? super Observable<? extends Void>, ? extends Observable<?>> notificationHandler) {
        return wrap(repeatWhen(notificationHandler));
    }

    public final <R> e<R> K(Func1<? super T, ? extends Observable<? extends R>> f) {
        return wrap(flatMap(f));
    }

    public final <R> e<R> L(Func1<? super T, ? extends Iterable<? extends R>> f) {
        return wrap(flatMapIterable(f));
    }

    public final <R> e<R> X(Func1<? super T, ? extends R> f) {
        return wrap(map(f));
    }

    public final e<T> d0(Observable<? extends T> other) {
        return wrap(mergeWith(other));
    }

    public final e<T> e0(Scheduler scheduler) {
        return wrap(observeOn(scheduler));
    }

    public final e<T> h0() {
        return wrap(onBackpressureBuffer());
    }

    public final e<T> i0(long capacity) {
        return wrap(onBackpressureBuffer(capacity));
    }

    public final e<T> j0() {
        return wrap(onBackpressureDrop());
    }

    public final e<T> k0() {
        return wrap(onBackpressureLatest());
    }

    public final e<T> l0(Func1<? super Throwable, ? extends Observable<? extends T>> resumeFunction) {
        return wrap(onErrorResumeNext(resumeFunction));
    }

    public final e<T> m0(Func1<? super Throwable, ? extends T> resumeFunction) {
        return wrap(onErrorReturn(resumeFunction));
    }

    public final e<T> o0() {
        return wrap(retry());
    }

    public final e<T> q0(Func1<? super e<Throwable>, ? extends Observable<?>> notificationHandler) {
        return wrap(retryWhen(errors -> notificationHandler.call(e.<Throwable>wrapOf(errors))));
    }

    public final e<T> t0(Func2<T, T, T> accumulator) {
        return wrap(scan(accumulator));
    }

    public final e<T> w0(T value) {
        return wrap(startWith(value));
    }

    public final m x0() {
        return subscription(subscribe());
    }

    public final m y0(Action1<? super T> onNext) {
        return subscription(subscribe(onNext));
    }

    public final m z0(Action1<? super T> onNext, Action1<Throwable> onError) {
        return subscription(subscribe(onNext, onError));
    }

    public final m A0(Action1<? super T> onNext, Action1<Throwable> onError, Action0 onCompleted) {
        return subscription(subscribe(onNext, onError, onCompleted));
    }

    public final e<T> D0(Scheduler scheduler) {
        return wrap(subscribeOn(scheduler));
    }

    public final <R> e<R> F0(Func1<? super T, ? extends Observable<? extends R>> f) {
        return wrap(switchMap(f));
    }

    public final e<T> H0(int count) {
        return wrap(take(count));
    }

    public final e<T> K0(long windowDuration, TimeUnit unit) {
        return wrap(throttleFirst(windowDuration, unit));
    }

    public final e<T> M0(long intervalDuration, TimeUnit unit) {
        return wrap(throttleLast(intervalDuration, unit));
    }

    public final e<T> O0(long timeout, TimeUnit unit) {
        return wrap(timeout(timeout, unit));
    }

    public final e<List<T>> V0() {
        return wrap(toList());
    }

    public final i<T> W0() {
        return i.wrap(toSingle());
    }

    public final m Y0(Subscriber<? super T> subscriber) {
        return subscription(unsafeSubscribe(subscriber));
    }

    public final e<T> Z0(Scheduler scheduler) {
        return wrap(unsubscribeOn(scheduler));
    }

    public final <U, R> e<R> a1(Observable<? extends U> other, Func2<? super T, ? super U, ? extends R> f) {
        return wrap(withLatestFrom(other, f));
    }

    public final <T1, T2, R> e<R> b1(Observable<T1> o1, Observable<T2> o2, Func3<? super T, ? super T1, ? super T2, R> f) {
        return wrap(withLatestFrom(o1, o2, f));
    }

    public final <T2, R> e<R> g1(Observable<? extends T2> other, Func2<? super T, ? super T2, ? extends R> f) {
        return wrap(zipWith(other, f));
    }

    public final e<T> I() {
        return wrap(first());
    }
}
