// Minified name of RxJava 1 rx.schedulers.Schedulers, as the app calls it; hands on to Schedulers.
package caltarex.qj0;

import rx.Scheduler;
import rx.schedulers.Schedulers;

public final class a {

    private a() {
    }

    public static Scheduler a() {
        return Schedulers.io();
    }

    public static Scheduler c() {
        return Schedulers.computation();
    }
}
