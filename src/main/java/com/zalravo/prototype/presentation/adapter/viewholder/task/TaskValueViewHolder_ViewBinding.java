/*
 * Looks up five child views of a task value row and stores them in the holder's fields, typed
 * where the holder needs a specific widget.
 */
package com.zalravo.prototype.presentation.adapter.viewholder.task;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Utils;

import butterknife.Unbinder;

import com.obviren.mobile.R;

public final class TaskValueViewHolder_ViewBinding implements Unbinder {
    public TaskValueViewHolder holder;

    public TaskValueViewHolder_ViewBinding(TaskValueViewHolder holder, View view) {
        this.holder = holder;
        // Each lookup throws, with the quoted field name in the message, if the id is absent or
        // the view is of another type.
        holder.image = Utils.findRequiredViewAsType(view, R.id.left_container_image, "field 'image'", ImageView.class);
        holder.caption = Utils.findRequiredViewAsType(view, R.id.caption, "field 'caption'", TextView.class);
        holder.valueText = Utils.findRequiredViewAsType(view, R.id.value, "field 'valueText'", EditText.class);
        // These two are kept as plain views, so no type check applies.
        holder.leftContainer = Utils.findRequiredView(view, R.id.left_container, "field 'leftContainer'");
        holder.arrowRight = Utils.findRequiredView(view, R.id.arrow_right, "field 'arrowRight'");
    }

    /**
     * Holder fields stay set, and nothing is released.
     */
    public void unbind() {
    }
}
