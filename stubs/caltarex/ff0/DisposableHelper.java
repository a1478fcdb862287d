// Named copy of RxJava 2 io.reactivex.internal.disposables.DisposableHelper, as the app calls it; hands on to it.
package caltarex.ff0;

import caltarex.cf0.Disposable;

public final class DisposableHelper {

    private DisposableHelper() {
    }

    public static boolean validate(Disposable current, Disposable next) {
        return io.reactivex.internal.disposables.DisposableHelper.validate(current, next);
    }
}
