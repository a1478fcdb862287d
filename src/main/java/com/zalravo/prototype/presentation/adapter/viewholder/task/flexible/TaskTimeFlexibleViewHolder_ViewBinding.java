/*
 * Binds a task time row's check image and value text to the holder's check and title fields, using
 * the same ids the date row uses.
 */
package com.zalravo.prototype.presentation.adapter.viewholder.task.flexible;

import android.view.View;
import android.widget.ImageView;

import butterknife.internal.Utils;

import butterknife.Unbinder;

import com.zalravo.prototype.presentation.view.customviews.TextView;
import com.obviren.mobile.R;

public final class TaskTimeFlexibleViewHolder_ViewBinding implements Unbinder {
   public TaskTimeFlexibleViewHolder holder;

   public TaskTimeFlexibleViewHolder_ViewBinding(TaskTimeFlexibleViewHolder holder, View view) {
      this.holder = holder;
      holder.check = Utils.findRequiredViewAsType(view, R.id.ib_check, "field 'check'", ImageView.class);
      // The value id must hold the project's TextView type, or the lookup throws.
      holder.title = Utils.findRequiredViewAsType(view, R.id.value, "field 'title'", TextView.class);
   }

   public void unbind() {
   }
}
