/*
 * Binds an EditSegmentsViewHolder to its item view. The top container is looked up as optional, so
 * a layout without it leaves the field null instead of throwing. Two dimension resources are read
 * as pixel sizes. Unbinding clears only the container and leaves the margin ints in place.
 */
package com.zalravo.prototype.presentation.adapter.lead.segments;

import android.content.res.Resources;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.internal.Utils;

import butterknife.Unbinder;

import com.obviren.mobile.R;

public final class EditSegmentsViewHolder_ViewBinding implements Unbinder {
    public EditSegmentsViewHolder target;

    public EditSegmentsViewHolder_ViewBinding(EditSegmentsViewHolder target, View source) {
        this.target = target;

        target.topContainer = Utils.findOptionalViewAsType(source, R.id.top_container, "field 'topContainer'", FrameLayout.class);

        Resources res = source.getContext().getResources();
        target.horizontalMargin = res.getDimensionPixelSize(R.dimen.activity_horizontal_margin);
        target.leadTopCommonMargin = res.getDimensionPixelSize(R.dimen.list_top_padding);
    }

    @Override
    public void unbind() {
        EditSegmentsViewHolder target = this.target;
        // The holder is checked before target is set to null, so a second unbind throws
        // IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.topContainer = null;
    }
}
