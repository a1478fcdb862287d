/*
 * Glide listener for the main image request in ImageFragment.startLoadImage. When a local load
 * fails it starts the same load from imageUrl. When a remote load fails it hides the progress bar
 * and shows btnRetry, whose click calls loadImage. On success it marks the fragment as loaded and
 * refreshes the zoom attacher.
 */
package com.zalravo.prototype.presentation.modules.media;

import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.Nullable;

import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.load.DataSource;

import com.bumptech.glide.load.engine.GlideException;

public class ImageRetryLoadListener implements RequestListener<Drawable> {

    /**
     * True when the request used the local URI; it decides between falling back to the remote URL
     * and offering a retry.
     */
    private boolean fromLocal;
    private ImageFragment imageFragment;

    public ImageRetryLoadListener(ImageFragment imageFragment, boolean fromLocal) {
        this.imageFragment = imageFragment;
        this.fromLocal = fromLocal;
    }

    @Override
    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
        if (fromLocal) {
            imageFragment.startLoadImage(false);
        } else {
            imageFragment.progressBar.setVisibility(View.GONE);
            imageFragment.btnRetry.setVisibility(View.VISIBLE);
        }
        return false;
    }

    @Override
    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        imageFragment.progressBar.setVisibility(View.GONE);
        // Once set, later startLoadImage calls return without reloading.
        imageFragment.imageLoaded = true;
        imageFragment.photoViewAttacher.update();
        return false;
    }
}
