// Minified name of RxJava 2 io.reactivex.internal.operators.single.SingleFromCallable, as the app calls
// it; an i that hands on to Single.fromCallable.
package caltarex.dh0;

import java.util.concurrent.Callable;

import caltarex.ye0.i;
import io.reactivex.Scheduler;
import io.reactivex.Single;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

public final class c<T> extends i<T> {

    public c(Callable<? extends T> callable) {
        super(Single.fromCallable(callable));
    }

    public final i<T> b(Scheduler scheduler) {
        return i.wrap(subscribeOn(scheduler));
    }
}
