// Named copy of RxJava 2 io.reactivex.plugins.RxJavaPlugins, as the app calls it; hands on to it.
package caltarex.tf0;

public final class RxJavaPlugins {

    private RxJavaPlugins() {
    }

    public static void onError(Throwable error) {
        io.reactivex.plugins.RxJavaPlugins.onError(error);
    }
}
