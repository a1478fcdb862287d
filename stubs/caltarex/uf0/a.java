// Minified name of RxJava 2 io.reactivex.schedulers.Schedulers, as the app calls it; hands on to Schedulers.
package caltarex.uf0;

import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;

public final class a {

    private a() {
    }

    public static Scheduler c() {
        return Schedulers.io();
    }
}
