/*
 * Binds the image field of a TaskTypeSingleSelectViewHolder on top of the fields its parent
 * binding sets.
 */
package com.zalravo.prototype.presentation.adapter.viewholder.task;

import android.view.View;
import android.widget.ImageView;

import butterknife.internal.Utils;

import com.zalravo.prototype.presentation.adapter.GenericSingleValueRecyclerViewAdapter$GenericSingleSelectViewHolder_ViewBinding;
import com.obviren.mobile.R;

public final class TaskTypeSingleSelectViewHolder_ViewBinding extends GenericSingleValueRecyclerViewAdapter$GenericSingleSelectViewHolder_ViewBinding {
    public TaskTypeSingleSelectViewHolder holder;

    public TaskTypeSingleSelectViewHolder_ViewBinding(TaskTypeSingleSelectViewHolder holder, View view) {
        // Parent fields are bound first. A missing or mistyped view makes the lookup below throw,
        // with the quoted field name in the message.
        super(holder, view);
        this.holder = holder;
        holder.image = Utils.findRequiredViewAsType(view, R.id.dialog_single_line_image, "field 'image'", ImageView.class);
    }


}
