// Stand-in for Firebase Performance's com.google.firebase.perf.util.FirstDrawDoneListener (Firebase is not
// served here): runs a callback once, after the next draw of a view.
package com.google.firebase.perf.util;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewTreeObserver;

public class FirstDrawDoneListener implements ViewTreeObserver.OnDrawListener {
    private final Handler mainThreadHandler = new Handler(Looper.getMainLooper());
    private final Runnable callback;
    private final View view;

    private FirstDrawDoneListener(View view, Runnable callback) {
        this.view = view;
        this.callback = callback;
    }

    public static void registerForNextDraw(final View view, Runnable drawDoneCallback) {
        final FirstDrawDoneListener listener = new FirstDrawDoneListener(view, drawDoneCallback);
        view.getViewTreeObserver().addOnDrawListener(listener);
    }

    @Override
    public void onDraw() {
        final ViewTreeObserver.OnDrawListener self = this;
        // A listener can't be removed while the observer dispatches onDraw.
        mainThreadHandler.post(() -> {
            if (view.getViewTreeObserver().isAlive()) view.getViewTreeObserver().removeOnDrawListener(self);
        });
        mainThreadHandler.postAtFrontOfQueue(callback);
    }
}
