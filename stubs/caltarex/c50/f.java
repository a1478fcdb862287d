// Stands for Glide's com.bumptech.glide.RequestManager (minified: s = load(Integer), u = load(String), q = load(Object), m = clear); wraps it.
package caltarex.c50;

import android.graphics.drawable.Drawable;
import android.view.View;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.target.Target;

public class f {
    private final RequestManager manager;

    public f(RequestManager manager) {
        this.manager = manager;
    }

    public e<Drawable> s(Integer resourceId) {
        return new e<>(manager.load(resourceId));
    }

    public e<Drawable> u(String url) {
        return new e<>(manager.load(url));
    }

    public void m(View view) {
        manager.clear(view);
    }

    public void m(Target<?> target) {
        manager.clear(target);
    }

    public e<Drawable> q(Object model) {
        return new e<>(manager.load(model));
    }
}
