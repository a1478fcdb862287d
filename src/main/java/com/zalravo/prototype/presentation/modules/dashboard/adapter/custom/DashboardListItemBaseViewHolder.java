package com.zalravo.prototype.presentation.modules.dashboard.adapter.custom;

import android.view.View;

import app.viewholders.BaseViewHolder;

import com.zalravo.prototype.presentation.view.customviews.TextView;

/**
 * A row inside a dashboard widget list that has a title; the title is set by its binding when the
 * holder is constructed, and subclasses' bindings add their own views.
 */
public class DashboardListItemBaseViewHolder extends BaseViewHolder {

    public TextView title;

    public DashboardListItemBaseViewHolder(View itemView) {
        super(itemView);
    }
}
