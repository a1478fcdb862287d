/*
 * Binds a date range row's value text, check image and icon to the holder's title, checkView and
 * icon fields.
 */
package com.zalravo.prototype.presentation.adapter.viewholder.task.flexible;

import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;

import butterknife.internal.Utils;

import butterknife.Unbinder;

import com.zalravo.prototype.presentation.view.customviews.TextView;
import com.obviren.mobile.R;

public final class TaskDatePickerFlexibleViewHolder_ViewBinding implements Unbinder {
   public TaskDatePickerFlexibleViewHolder holder;

   public TaskDatePickerFlexibleViewHolder_ViewBinding(TaskDatePickerFlexibleViewHolder holder, View view) {
      this.holder = holder;
      holder.title = Utils.findRequiredViewAsType(view, R.id.date_range_value, "field 'title'", TextView.class);
      holder.checkView = Utils.findRequiredViewAsType(view, R.id.ib_date_range_check, "field 'checkView'", ImageView.class);
      // Typed as AppCompatImageView, so the layout must supply that widget or a subclass at this
      // id, otherwise the lookup throws.
      holder.icon = Utils.findRequiredViewAsType(view, R.id.date_range_icon, "field 'icon'", AppCompatImageView.class);
   }

   /**
    * Empty, so the fields stay assigned.
    */
   public void unbind() {
   }
}
