// Minified name of RxJavaInterop hu.akarnokd.rxjava.interop.RxJavaInterop, as the app calls it; hands on to it.
package caltarex.xe0;

import caltarex.zi0.m;
import hu.akarnokd.rxjava.interop.RxJavaInterop;
import io.reactivex.disposables.Disposable;

public final class c {

    private c() {
    }

    public static m c(Disposable disposable) {
        return m.of(RxJavaInterop.toV1Subscription(disposable));
    }
}
