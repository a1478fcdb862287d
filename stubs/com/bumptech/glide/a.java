// Stands for Glide's com.bumptech.glide.Glide entry points (minified class inside Glide's own package: t = with(Activity),
// u = with(Context)), returning the minified RequestManager caltarex.c50.f.
package com.bumptech.glide;

import android.app.Activity;
import android.content.Context;

public final class a {
    private a() {
    }

    public static caltarex.c50.f t(Activity activity) {
        return new caltarex.c50.f(Glide.with(activity));
    }

    public static caltarex.c50.f u(Context context) {
        return new caltarex.c50.f(Glide.with(context));
    }
}
