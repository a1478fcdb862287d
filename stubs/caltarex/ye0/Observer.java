// Named copy of RxJava 2 io.reactivex.Observer, as the app calls it (onSubscribe takes the app's
// Disposable type); is an io.reactivex.Observer.
package caltarex.ye0;

import caltarex.cf0.Disposable;

public interface Observer<T> extends io.reactivex.Observer<T> {

    void onSubscribe(Disposable d);

    @Override
    default void onSubscribe(io.reactivex.disposables.Disposable d) {
        onSubscribe(Disposable.of(d));
    }
}
