// Minified name of dagger.internal.Preconditions, as the app calls it; hands on to Preconditions.
package caltarex.qd0;

public final class d {

    private d() {
    }

    public static <T> T c(T reference, String errorMessage) {
        return dagger.internal.Preconditions.checkNotNull(reference, errorMessage);
    }
}
