/*
 * Binds the caption view of an empty-state flexible row to the holder's title field, typed as the
 * project's TextView.
 */
package com.zalravo.prototype.presentation.adapter.viewholder.task.flexible;

import android.view.View;

import butterknife.internal.Utils;

import butterknife.Unbinder;

import com.zalravo.prototype.presentation.view.customviews.TextView;
import com.obviren.mobile.R;

public final class EmptyFlexibleViewHolder_ViewBinding implements Unbinder {
   public EmptyFlexibleViewHolder holder;

   public EmptyFlexibleViewHolder_ViewBinding(EmptyFlexibleViewHolder holder, View view) {
      this.holder = holder;
      holder.title = Utils.findRequiredViewAsType(view, R.id.caption, "field 'title'", TextView.class);
   }

   /**
    * Empty, so title stays assigned after unbinding.
    */
   public void unbind() {
   }
}
