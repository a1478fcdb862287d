package com.zalravo.prototype.presentation.modules.dashboard.adapter.table;

import android.view.View;
import android.widget.ImageView;

import app.viewholders.BaseViewHolder;

import com.zalravo.prototype.presentation.view.customviews.TextView;
import com.zalravo.prototype.presentation.view.customviews.tags.TagsOnlyViewContainerView;

/**
 * One cell of a dashboard table column naming an entity, with its to-do marker, the days of its
 * to-do and its tags; the fields are set by EntityNameRowItemViewHolder_ViewBinding when the holder
 * is constructed.
 */
public class EntityNameRowItemViewHolder extends BaseViewHolder {

    public TextView itemContent;
    public TextView todoDays;
    public ImageView todoMarker;
    public View divider;
    public TagsOnlyViewContainerView tagView;

    public EntityNameRowItemViewHolder(View itemView) {
        super(itemView);
    }
}
