// Stands for Glide's com.bumptech.glide.request.target.CustomTarget (minified: b = onLoadStarted, c = onLoadCleared,
// f = onLoadFailed, g = onResourceReady with the minified Transition caltarex.d60.b).
package caltarex.c60;

import android.graphics.drawable.Drawable;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

public abstract class c<Z> extends CustomTarget<Z> implements j<Z> {

    public abstract void c(Drawable placeholder);

    public void g(Z resource, caltarex.d60.b<? super Z> transition) {
    }

    public void f(Drawable errorDrawable) {
        super.onLoadFailed(errorDrawable);
    }

    public void b(Drawable placeholder) {
        super.onLoadStarted(placeholder);
    }

    @Override
    public void onLoadCleared(Drawable placeholder) {
        c(placeholder);
    }

    @Override
    public void onResourceReady(Z resource, Transition<? super Z> transition) {
        g(resource, caltarex.d60.b.of(transition));
    }

    @Override
    public void onLoadFailed(Drawable errorDrawable) {
        f(errorDrawable);
    }

    @Override
    public void onLoadStarted(Drawable placeholder) {
        b(placeholder);
    }
}
