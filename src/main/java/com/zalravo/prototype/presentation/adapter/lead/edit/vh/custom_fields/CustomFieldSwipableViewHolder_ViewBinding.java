/*
 * Assigns the swipeable row's seven views, found by id in the given root view, to the holder, and
 * reads the image padding dimension from the view's resources. The detach and edit views are taken
 * as plain Views, and the others as the types named. unbind clears only the holder reference, so
 * the assigned fields stay set.
 */
package com.zalravo.prototype.presentation.adapter.lead.edit.vh.custom_fields;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import app.binding.ViewFinder;

import butterknife.Unbinder;

import com.daimajia.swipe.SwipeLayout;
import com.obviren.mobile.R;

public class CustomFieldSwipableViewHolder_ViewBinding implements Unbinder {
    public CustomFieldSwipableViewHolder holder;

    public CustomFieldSwipableViewHolder_ViewBinding(CustomFieldSwipableViewHolder customFieldSwipableViewHolder, View view) {
        this.holder = customFieldSwipableViewHolder;
        customFieldSwipableViewHolder.swipeLayout = ViewFinder.findRequiredViewAsType(view, R.id.swipe, "field 'swipeLayout'", SwipeLayout.class);
        customFieldSwipableViewHolder.vDetach = ViewFinder.findRequiredView(view, R.id.detach, "field 'vDetach'");
        customFieldSwipableViewHolder.vEdit = ViewFinder.findRequiredView(view, R.id.edit, "field 'vEdit'");
        customFieldSwipableViewHolder.moreButton = ViewFinder.findRequiredViewAsType(view, R.id.more_btn, "field 'moreButton'", ImageButton.class);
        customFieldSwipableViewHolder.tvName = ViewFinder.findRequiredViewAsType(view, R.id.name, "field 'tvName'", TextView.class);
        customFieldSwipableViewHolder.customFieldsContainer = ViewFinder.findRequiredViewAsType(view, R.id.custom_fields_container, "field 'customFieldsContainer'", ViewGroup.class);
        customFieldSwipableViewHolder.rightDragContainer = ViewFinder.findRequiredViewAsType(view, R.id.right_drag_container, "field 'rightDragContainer'", ViewGroup.class);
        Context context = view.getContext();
        // getDimensionPixelSize rounds to whole pixels and turns a non-zero size into at least one
        // pixel. The holder widens the more button's touch area by this amount on every side.
        customFieldSwipableViewHolder.imagePadding = context.getResources().getDimensionPixelSize(R.dimen.image_padding);
    }

    @Override
    public void unbind() {
        this.holder = null;
    }
}
