// Minified name of RxAndroid 1 rx.android.schedulers.AndroidSchedulers, as the app calls it; hands on
// to AndroidSchedulers.
package caltarex.cj0;

import android.os.Looper;

import rx.Scheduler;
import rx.android.schedulers.AndroidSchedulers;

public final class a {

    private a() {
    }

    public static Scheduler a(Looper looper) {
        return AndroidSchedulers.from(looper);
    }

    public static Scheduler c() {
        return AndroidSchedulers.mainThread();
    }
}
