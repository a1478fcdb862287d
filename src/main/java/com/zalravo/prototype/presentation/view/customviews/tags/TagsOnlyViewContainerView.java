package com.zalravo.prototype.presentation.view.customviews.tags;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A tags container that only shows its chips (list rows): it stays in VIEW_MODE_VIEW, so a tap goes
 * to the container click listener.
 */
public class TagsOnlyViewContainerView extends TagsContainerView {

    public TagsOnlyViewContainerView(Context context) {
        this(context, null);
    }

    public TagsOnlyViewContainerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TagsOnlyViewContainerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setViewMode(VIEW_MODE_VIEW);
    }
}
