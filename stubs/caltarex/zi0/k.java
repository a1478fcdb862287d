// Minified name of a conditional-repeat helper for RxJava 1 rx.Observable, as the app calls it;
// hands on to rx.Observable.defer and repeatWhen.
package caltarex.zi0;

import rx.Observable;
import rx.functions.Func0;

public final class k {

    private k() {
    }

    /** Subscribes to the source while the condition holds: at first, and again on each completion. */
    public static <T> e<T> a(Observable<T> source, Func0<Boolean> condition) {
        return e.wrap(Observable.defer(() -> condition.call() ? source : Observable.<T>empty())
                .repeatWhen(completions -> completions.takeWhile(done -> condition.call())));
    }
}
