/*
 * Binds a time range row's value text, check image and icon to the holder's title, check and icon
 * fields, reusing the date range ids.
 */
package com.zalravo.prototype.presentation.adapter.viewholder.task.flexible;

import android.view.View;
import android.widget.ImageView;

import butterknife.internal.Utils;

import butterknife.Unbinder;

import com.zalravo.prototype.presentation.view.customviews.TextView;
import com.obviren.mobile.R;

public final class TaskTimePickerFlexibleViewHolder_ViewBinding implements Unbinder {
   public TaskTimePickerFlexibleViewHolder holder;

   public TaskTimePickerFlexibleViewHolder_ViewBinding(TaskTimePickerFlexibleViewHolder holder, View view) {
      this.holder = holder;
      holder.title = Utils.findRequiredViewAsType(view, R.id.date_range_value, "field 'title'", TextView.class);
      holder.check = Utils.findRequiredViewAsType(view, R.id.ib_date_range_check, "field 'check'", ImageView.class);
      // Here the icon is typed as a plain ImageView, so any ImageView subclass at this id is
      // accepted.
      holder.icon = Utils.findRequiredViewAsType(view, R.id.date_range_icon, "field 'icon'", ImageView.class);
   }

   /**
    * Empty, so the fields remain set.
    */
   public void unbind() {
   }
}
