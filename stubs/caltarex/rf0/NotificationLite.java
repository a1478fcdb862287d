// Named copy of RxJava 2 io.reactivex.internal.util.NotificationLite, as the app calls it; hands on to it.
package caltarex.rf0;

public final class NotificationLite {

    private NotificationLite() {
    }

    public static <T> Object next(T value) {
        return io.reactivex.internal.util.NotificationLite.next(value);
    }

    public static Object error(Throwable error) {
        return io.reactivex.internal.util.NotificationLite.error(error);
    }

    public static Object complete() {
        return io.reactivex.internal.util.NotificationLite.complete();
    }
}
