/*
 * Binds an EditTagsViewHolder to its item view. The top container is required, so a layout without
 * it makes the lookup throw. The two margins are read as pixel sizes. Unbinding nulls only the
 * container, and a second unbind throws IllegalStateException.
 */
package com.zalravo.prototype.presentation.adapter.lead.tags;

import android.content.res.Resources;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.internal.Utils;

import butterknife.Unbinder;

import com.obviren.mobile.R;

public class EditTagsViewHolder_ViewBinding implements Unbinder {
    public EditTagsViewHolder target;

    public EditTagsViewHolder_ViewBinding(EditTagsViewHolder target, View source) {
        this.target = target;

        target.topContainer = Utils.findRequiredViewAsType(source, R.id.top_container, "field 'topContainer'", FrameLayout.class);

        Resources resources = source.getContext().getResources();
        // getDimensionPixelSize rounds each dimension to whole pixels.
        target.horizontalMargin = resources.getDimensionPixelSize(R.dimen.activity_horizontal_margin);
        target.leadTopCommonMargin = resources.getDimensionPixelSize(R.dimen.list_top_padding);
    }

    @Override
    public void unbind() {
        EditTagsViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.topContainer = null;
    }
}
