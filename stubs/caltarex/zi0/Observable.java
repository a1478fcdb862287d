// Second minified name of RxJava 1 rx.Observable, as the app calls it; e extends it, so an e is one.
package caltarex.zi0;

import rx.functions.Action1;
import rx.functions.Func1;

public abstract class Observable<T> extends rx.Observable<T> {

    protected Observable(OnSubscribe<T> f) {
        super(f);
    }

    public abstract <R> e<R> X(Func1<? super T, ? extends R> f);

    public abstract <R> e<R> i(e.c<? super T, ? extends R> transformer);

    public abstract m y0(Action1<? super T> onNext);

    public abstract m z0(Action1<? super T> onNext, Action1<Throwable> onError);
}
