// Stands for Glide's com.bumptech.glide.RequestBuilder (minified: a = apply, U0 = thumbnail, H0 = into(ImageView),
// J0 = listener, d0 = placeholder(Drawable), c0 = placeholder(int), j = circleCrop, m = error(int)); wraps it.
package caltarex.c50;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.target.ViewTarget;

public class e<T> {
    private RequestBuilder<T> builder;

    public e(RequestBuilder<T> builder) {
        this.builder = builder;
    }

    public RequestBuilder<T> real() {
        return builder;
    }

    public e<T> a(BaseRequestOptions<?> options) {
        builder = builder.apply(options);
        return this;
    }

    public e<T> U0(e<T> thumbnail) {
        builder = builder.thumbnail(thumbnail == null ? null : thumbnail.builder);
        return this;
    }

    public ViewTarget<ImageView, T> H0(ImageView view) {
        return builder.into(view);
    }

    public e<T> J0(caltarex.b60.f<T> listener) {
        builder = builder.listener(listener);
        return this;
    }

    public e<T> d0(Drawable placeholder) {
        builder = builder.placeholder(placeholder);
        return this;
    }

    public e<T> c0(int placeholderId) {
        builder = builder.placeholder(placeholderId);
        return this;
    }

    public e<T> j() {
        builder = builder.circleCrop();
        return this;
    }

    public e<T> m(int errorId) {
        builder = builder.error(errorId);
        return this;
    }
}
