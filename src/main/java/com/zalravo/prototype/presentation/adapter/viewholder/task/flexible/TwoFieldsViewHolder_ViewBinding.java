/*
 * Binds the caption and value text views of a two-field row to the holder's caption and value
 * fields, both typed as the project's TextView.
 */
package com.zalravo.prototype.presentation.adapter.viewholder.task.flexible;

import android.view.View;

import butterknife.internal.Utils;

import butterknife.Unbinder;

import com.zalravo.prototype.presentation.view.customviews.TextView;
import com.obviren.mobile.R;

public final class TwoFieldsViewHolder_ViewBinding implements Unbinder {
   public TwoFieldsViewHolder holder;

   public TwoFieldsViewHolder_ViewBinding(TwoFieldsViewHolder holder, View view) {
      this.holder = holder;
      holder.caption = Utils.findRequiredViewAsType(view, R.id.caption, "field 'caption'", TextView.class);
      holder.value = Utils.findRequiredViewAsType(view, R.id.value, "field 'value'", TextView.class);
   }

   /**
    * Nothing is released, and both fields keep their views.
    */
   public void unbind() {
   }
}
