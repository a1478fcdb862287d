// Minified name of dagger.internal.DoubleCheck, as the app calls it; hands on to DoubleCheck.
package caltarex.qd0;

import javax.inject.Provider;

import dagger.internal.DoubleCheck;

public final class b {

    private b() {
    }

    public static <T> Provider<T> b(Provider<T> delegate) {
        return DoubleCheck.provider(delegate);
    }
}
