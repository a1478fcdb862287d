/*
 * An adapter creates the holder for each row view and fills the tags through the public container
 * field that ButterKnife finds.
 */
package com.zalravo.prototype.presentation.adapter.lead.edit.vh;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalravo.prototype.presentation.view.customviews.tags.TagsContainerView;
import com.obviren.mobile.R;

/**
 * Row showing the entity's tags in a tags container.
 */
public class TagsContainerViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.tags)
    public TagsContainerView tagContainerView;

    public TagsContainerViewHolder(View itemView) {
        super(itemView);
        // Until this binding runs, tagContainerView is null.
        ButterKnife.bind(this, itemView);
    }
}
