/*
 * Connects an ImageFragment to its inflated layout and later undoes that: the constructor fills
 * the fragment's view fields and the click handler, and unbind clears them and can run only once.
 */
package com.zalravo.prototype.presentation.modules.media;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import app.binding.ViewFinder;

import butterknife.Unbinder;

import com.obviren.mobile.R;

import uk.co.senab.photoview.PhotoView;

/**
 * Binds the five ImageFragment views by id and sends clicks on ib_download to downloadImage
 * through a DebouncingOnClickListener.
 */
public class ImageFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, so a second unbind call finds null and throws.
   */
  public ImageFragment target;

  /**
   * Kept so that unbind can remove the click listener from the same view it was set on.
   */
  public View downloadView;

  @UiThread
  public ImageFragment_ViewBinding(final ImageFragment target, View source) {
    this.target = target;

    View view;
    target.photoView = ViewFinder.findRequiredViewAsType(source, R.id.photo_container, "field 'photoView'", PhotoView.class);
    target.progressBar = ViewFinder.findRequiredViewAsType(source, R.id.progress, "field 'progressBar'", ProgressBar.class);
    target.btnRetry = ViewFinder.findRequiredViewAsType(source, R.id.btnRetry, "field 'btnRetry'", Button.class);
    target.container = ViewFinder.findRequiredViewAsType(source, R.id.rl_download_container, "field 'container'", RelativeLayout.class);
    // ib_download is found once as a plain view and then cast, because the same view serves both
    // the field and the click handler.
    view = ViewFinder.findRequiredView(source, R.id.ib_download, "field 'downLoadButton' and method 'downloadImage'");
    target.downLoadButton = ViewFinder.castView(view, R.id.ib_download, "field 'downLoadButton'", ImageView.class);
    downloadView = view;
    // DebouncingOnClickListener ignores clicks that arrive right after one it has handled, so a
    // double tap calls downloadImage once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.downloadImage();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ImageFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already unbound.");
    this.target = null;

    target.photoView = null;
    target.progressBar = null;
    target.btnRetry = null;
    target.container = null;
    target.downLoadButton = null;

    View downloadView = this.downloadView;
    this.downloadView = null;
    // Removing the listener drops the handler's reference to the fragment.
    downloadView.setOnClickListener(null);
  }
}
