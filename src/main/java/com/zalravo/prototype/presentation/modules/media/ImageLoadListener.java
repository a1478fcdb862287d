/*
 * Glide listener for the placeholder thumbnail request in ImageFragment.startLoadImage: it shows
 * the progress bar when the thumbnail fails and hides it when the thumbnail is ready. Both
 * callbacks return false, so Glide still applies its default handling and sets the resource or
 * error drawable on the target itself.
 */
package com.zalravo.prototype.presentation.modules.media;

import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.Nullable;

import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.load.DataSource;

import com.bumptech.glide.load.engine.GlideException;

public class ImageLoadListener implements RequestListener<Drawable> {

    private ImageFragment imageFragment;

    public ImageLoadListener(ImageFragment imageFragment) {
        this.imageFragment = imageFragment;
    }

    @Override
    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
        imageFragment.progressBar.setVisibility(View.VISIBLE);
        return false;
    }

    @Override
    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        imageFragment.progressBar.setVisibility(View.GONE);
        return false;
    }
}
