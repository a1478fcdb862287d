// Minified name of RxJava 2 io.reactivex.disposables.CompositeDisposable, as the app calls it; hands on
// to a CompositeDisposable (a final class).
package caltarex.cf0;

import io.reactivex.disposables.CompositeDisposable;

public final class b implements Disposable {
    private final CompositeDisposable disposables = new CompositeDisposable();

    public void f() {
        disposables.dispose();
    }

    @Override
    public void dispose() {
        disposables.dispose();
    }

    @Override
    public boolean isDisposed() {
        return disposables.isDisposed();
    }
}
