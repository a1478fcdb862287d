/*
 * Wires the card-edit header's views into its holder's fields. The constructor looks up each view
 * by id in the given root view, assigns it to the holder and keeps a reference to that holder.
 * Each lookup passes a string naming the holder field it fills. The container, name and
 * status-button views are requested as specific types; the rest are plain Views.
 */
package com.zalravo.prototype.presentation.adapter.lead.edit.vh.abstractions;

import android.view.View;
import android.view.ViewGroup;

import app.binding.ViewFinder;

import butterknife.Unbinder;

import com.zalravo.prototype.presentation.modules.card.feed.header.customview.StatusButtonsView;
import com.zalravo.prototype.presentation.view.customviews.EditTextMultilineWithDone;
import com.obviren.mobile.R;

public class CardEditHeaderViewHolder_ViewBinding implements Unbinder {
    public CardEditHeaderViewHolder holder;

    public CardEditHeaderViewHolder_ViewBinding(CardEditHeaderViewHolder cardEditHeaderDiffViewHolder, View view) {
        this.holder = cardEditHeaderDiffViewHolder;
        cardEditHeaderDiffViewHolder.tvNameContainer = ViewFinder.findRequiredViewAsType(view, R.id.tv_name_container, "field 'tvNameContainer'", ViewGroup.class);
        cardEditHeaderDiffViewHolder.tvName = ViewFinder.findRequiredViewAsType(view, R.id.tv_name, "field 'tvName'", EditTextMultilineWithDone.class);
        cardEditHeaderDiffViewHolder.statusButton = ViewFinder.findRequiredViewAsType(view, R.id.status_buttons_view, "field 'statusButton'", StatusButtonsView.class);
        cardEditHeaderDiffViewHolder.delimiterLine = ViewFinder.findRequiredView(view, R.id.delimiter_line, "field 'delimiterLine'");
        cardEditHeaderDiffViewHolder.delimiterView = ViewFinder.findRequiredView(view, R.id.delimiter_view, "field 'delimiterView'");
        cardEditHeaderDiffViewHolder.buttonBack = ViewFinder.findRequiredView(view, R.id.button_back, "field 'buttonBack'");
    }

    /**
     * unbind does nothing here, so the holder reference and every assigned view field stay set
     * after it is called.
     */
    @Override // butterknife.Unbinder
    public void unbind() {
    }
}
