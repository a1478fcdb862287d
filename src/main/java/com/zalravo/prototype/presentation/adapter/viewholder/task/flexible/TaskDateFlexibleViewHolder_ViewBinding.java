/*
 * Binds a task date row's check image and value text to the holder's check and title fields.
 */
package com.zalravo.prototype.presentation.adapter.viewholder.task.flexible;

import android.view.View;
import android.widget.ImageView;

import butterknife.internal.Utils;

import butterknife.Unbinder;

import com.zalravo.prototype.presentation.view.customviews.TextView;
import com.obviren.mobile.R;

public final class TaskDateFlexibleViewHolder_ViewBinding implements Unbinder {
   public TaskDateFlexibleViewHolder holder;

   public TaskDateFlexibleViewHolder_ViewBinding(TaskDateFlexibleViewHolder holder, View view) {
      this.holder = holder;
      // Throws with the quoted field name if either id is missing or mistyped in the row layout.
      holder.check = Utils.findRequiredViewAsType(view, R.id.ib_check, "field 'check'", ImageView.class);
      holder.title = Utils.findRequiredViewAsType(view, R.id.value, "field 'title'", TextView.class);
   }

   public void unbind() {
   }
}
