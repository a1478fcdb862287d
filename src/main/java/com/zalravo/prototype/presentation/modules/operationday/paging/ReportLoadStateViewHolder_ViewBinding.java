/*
 * Sets the load-state holder's progressContainer from its item view when the binding is
 * constructed. The lookup throws if no RelativeLayout has that id.
 */
package com.zalravo.prototype.presentation.modules.operationday.paging;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.internal.Utils;

import butterknife.Unbinder;

import com.obviren.mobile.R;

public final class ReportLoadStateViewHolder_ViewBinding implements Unbinder {
   public ReportLoadStateViewHolder holder;

   public ReportLoadStateViewHolder_ViewBinding(ReportLoadStateViewHolder holder, View view) {
      this.holder = holder;
      holder.progressContainer = Utils.findRequiredViewAsType(view, R.id.progressContainer, "field 'progressContainer'", RelativeLayout.class);
   }

   public void unbind() {
   }
}
