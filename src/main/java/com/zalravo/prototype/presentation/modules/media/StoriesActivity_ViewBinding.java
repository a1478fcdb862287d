/*
 * Adds one view to the video binding. The constructor first binds videoPlayer and videoControls
 * through super, then imageContainer. unbind clears imageContainer and then calls super.unbind,
 * which clears the parent's fields.
 */
package com.zalravo.prototype.presentation.modules.media;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.UiThread;

import app.binding.ViewFinder;

import com.obviren.mobile.R;

public final class StoriesActivity_ViewBinding extends VideoActivity_ViewBinding {
  /**
   * Kept apart from the parent's target field, so each class checks and clears its own reference.
   */
  public StoriesActivity target;

  @UiThread
  public StoriesActivity_ViewBinding(StoriesActivity target, View source) {
    super(target, source);

    this.target = target;

    target.imageContainer = ViewFinder.findRequiredViewAsType(source, R.id.fragment_container, "field 'imageContainer'", ViewGroup.class);
  }

  @Override
  public void unbind() {
    StoriesActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already unbound.");
    this.target = null;

    target.imageContainer = null;

    super.unbind();
  }
}
