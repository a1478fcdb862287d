/*
 * Binds the single title text view of a base list item and clears it on unbind.
 */
package com.zalravo.prototype.presentation.modules.dashboard.adapter.custom;

import android.view.View;

import butterknife.internal.Utils;

import butterknife.R;
import butterknife.Unbinder;

import com.zalravo.prototype.presentation.view.customviews.TextView;

public class DashboardListItemBaseViewHolder_ViewBinding implements Unbinder {
  public DashboardListItemBaseViewHolder target;

  public DashboardListItemBaseViewHolder_ViewBinding(DashboardListItemBaseViewHolder target,
      View source) {
    this.target = target;

    // Required: construction throws IllegalStateException if the title view is missing or is not
    // the app's TextView.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
  }

  /**
   * Throws if called twice, since the first call sets target to null.
   */
  @Override
  public void unbind() {
    DashboardListItemBaseViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
  }
}
