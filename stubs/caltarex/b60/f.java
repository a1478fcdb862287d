// Stands for Glide's com.bumptech.glide.request.RequestListener (minified: b = onLoadFailed, a = onResourceReady, with the
// minified Target caltarex.c60.j and DataSource caltarex.i50.a).
package caltarex.b60;

import caltarex.c60.j;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

public interface f<R> extends RequestListener<R> {
    boolean b(GlideException e, Object model, j<R> target, boolean isFirstResource);

    boolean a(R resource, Object model, j<R> target, caltarex.i50.a dataSource, boolean isFirstResource);

    @Override
    default boolean onLoadFailed(GlideException e, Object model, Target<R> target, boolean isFirstResource) {
        return b(e, model, j.of(target), isFirstResource);
    }

    @Override
    default boolean onResourceReady(R resource, Object model, Target<R> target, DataSource dataSource, boolean isFirstResource) {
        return a(resource, model, j.of(target), caltarex.i50.a.of(dataSource), isFirstResource);
    }
}
