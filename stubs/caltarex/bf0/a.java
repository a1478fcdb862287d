// Minified name of RxAndroid 2 io.reactivex.android.schedulers.AndroidSchedulers, as the app calls it;
// hands on to AndroidSchedulers.
package caltarex.bf0;

import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;

public final class a {

    private a() {
    }

    public static Scheduler a() {
        return AndroidSchedulers.mainThread();
    }
}
