// Second minified name of RxAndroid 1 rx.android.schedulers.AndroidSchedulers, as the app calls it;
// hands on to AndroidSchedulers.
package caltarex.cj0;

import caltarex.zi0.UiHandler;
import rx.android.schedulers.AndroidSchedulers;

public final class Schedulers {

    private Schedulers() {
    }

    public static UiHandler mainThread() {
        return new UiHandler(AndroidSchedulers.mainThread());
    }
}
