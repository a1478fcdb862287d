/*
 * Binds a table column holder's title, content list and vertical divider after its
 * DashboardListItemBaseViewHolder_ViewBinding base, and clears them on unbind before the base
 * clears its own. All three lookups are required, so the inflated column layout must carry each
 * id, with the title as a TextView and the content as a RecyclerView.
 */
package com.zalravo.prototype.presentation.modules.dashboard.adapter.table;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import butterknife.R;

import com.zalravo.prototype.presentation.modules.dashboard.adapter.custom.DashboardListItemBaseViewHolder_ViewBinding;
import com.zalravo.prototype.presentation.view.customviews.TextView;

/**
 * The title id comes from the butterknife.R imported in this file. column_content and
 * vertical_divider come from the fully qualified com.obviren.mobile.R.
 */
public final class DashboardTableColumnViewHolder_ViewBinding extends DashboardListItemBaseViewHolder_ViewBinding {
  public DashboardTableColumnViewHolder target;

  public DashboardTableColumnViewHolder_ViewBinding(DashboardTableColumnViewHolder target, View source) {
    super(target, source);
    this.target = target;
    target.columnTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'columnTitle'", TextView.class);
    target.columnContent = Utils.findRequiredViewAsType(source, com.obviren.mobile.R.id.column_content, "field 'columnContent'", RecyclerView.class);
    target.columnDivider = Utils.findRequiredView(source, com.obviren.mobile.R.id.vertical_divider, "field 'columnDivider'");
  }

  @Override
  public void unbind() {
    DashboardTableColumnViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.columnTitle = null;
    target.columnContent = null;
    target.columnDivider = null;

    // Base fields are released only after this binding's three fields are nulled.
    super.unbind();
  }
}
