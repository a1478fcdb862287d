/*
 * Binds a task link row's value and caption text, plus its cancel button, to the holder, using the
 * platform TextView rather than the project's own.
 */
package com.zalravo.prototype.presentation.adapter.viewholder.task.flexible;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.internal.Utils;

import butterknife.Unbinder;

import com.obviren.mobile.R;

public final class TaskLinkViewHolder_ViewBinding implements Unbinder {
   public TaskLinkViewHolder holder;

   public TaskLinkViewHolder_ViewBinding(TaskLinkViewHolder holder, View view) {
      this.holder = holder;
      holder.valueText = Utils.findRequiredViewAsType(view, R.id.value, "field 'valueText'", TextView.class);
      holder.caption = Utils.findRequiredViewAsType(view, R.id.caption, "field 'caption'", TextView.class);
      // The cancel id must resolve to an ImageButton, or the lookup throws naming cancelBtn.
      holder.cancelBtn = Utils.findRequiredViewAsType(view, R.id.cancel, "field 'cancelBtn'", ImageButton.class);
   }

   public void unbind() {
   }
}
