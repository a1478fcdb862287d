/*
 * Binds a dialog's title, close button and list from its content view, and unbind nulls them once,
 * throwing on a repeated call. The title id is taken from butterknife.R, while the other two ids
 * are qualified with the app's R class.
 */
package com.zalravo.prototype.presentation.modules.integrations.connection.facebook;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import butterknife.R;
import butterknife.Unbinder;

import com.zalravo.prototype.presentation.view.customviews.TextView;

public final class FacebookListPagesDialog_ViewBinding implements Unbinder {
  public FacebookListPagesDialog dialog;

  public FacebookListPagesDialog_ViewBinding(FacebookListPagesDialog target, View source) {
    this.dialog = target;
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.closeBtn = Utils.findRequiredView(source, com.obviren.mobile.R.id.close_btn, "field 'closeBtn'");
    target.recyclerView = Utils.findRequiredViewAsType(source, com.obviren.mobile.R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    FacebookListPagesDialog target = this.dialog;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Cleared first, so a second unbind finds null and throws.
    this.dialog = null;
    target.title = null;
    target.closeBtn = null;
    target.recyclerView = null;
  }
}
