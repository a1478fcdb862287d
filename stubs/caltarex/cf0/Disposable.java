// Minified name of RxJava 2 io.reactivex.disposables.Disposable, as the app calls it; is a Disposable.
package caltarex.cf0;

public interface Disposable extends io.reactivex.disposables.Disposable {

    /** The given RxJava 2 Disposable as this type (itself if it is one). */
    static Disposable of(io.reactivex.disposables.Disposable d) {
        if (d instanceof Disposable) {
            return (Disposable) d;
        }
        return new Disposable() {
            @Override
            public void dispose() {
                d.dispose();
            }

            @Override
            public boolean isDisposed() {
                return d.isDisposed();
            }
        };
    }
}
