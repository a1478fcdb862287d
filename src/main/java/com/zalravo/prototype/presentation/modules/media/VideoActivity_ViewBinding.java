/*
 * Fills VideoActivity's player view and controls container from the inflated layout, and clears
 * both in unbind.
 */
package com.zalravo.prototype.presentation.modules.media;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import app.binding.ViewFinder;

import butterknife.Unbinder;

import com.google.android.exoplayer2.ui.PlayerView;
import com.obviren.mobile.R;

public class VideoActivity_ViewBinding implements Unbinder {
  public VideoActivity target;

  @UiThread
  public VideoActivity_ViewBinding(VideoActivity target, View source) {
    this.target = target;

    target.videoPlayer = ViewFinder.findRequiredViewAsType(source, R.id.player, "field 'videoPlayer'", PlayerView.class);
    target.videoControls = ViewFinder.findRequiredView(source, R.id.progressContainer, "field 'videoControls'");
  }

  /**
   * Subclasses such as StoriesActivity_ViewBinding clear their own fields first and must end by
   * calling this.
   */
  @Override
  @CallSuper
  public void unbind() {
    VideoActivity target = this.target;
    // A second call throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already unbound.");
    this.target = null;

    target.videoPlayer = null;
    target.videoControls = null;
  }
}
