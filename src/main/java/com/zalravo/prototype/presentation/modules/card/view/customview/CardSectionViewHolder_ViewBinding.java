/*
 * Binds a card section holder's three views from its item view: the header FrameLayout, the
 * back-header image and the FrameLayout that hosts section content. Each lookup is required and
 * typed, so a missing id or a wrong type throws during construction.
 */
package com.zalravo.prototype.presentation.modules.card.view.customview;

import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;

import butterknife.internal.Utils;

import butterknife.Unbinder;

import com.obviren.mobile.R;

public final class CardSectionViewHolder_ViewBinding implements Unbinder {

    public CardSectionViewHolder cardSectionHolder;

    public CardSectionViewHolder_ViewBinding(CardSectionViewHolder cardSectionHolder, View view) {
        this.cardSectionHolder = cardSectionHolder;

        cardSectionHolder.header = Utils.findRequiredViewAsType(view, R.id.card_section_title, "field 'header'", FrameLayout.class);
        cardSectionHolder.backHeader = Utils.findRequiredViewAsType(view, R.id.back_header, "field 'backHeader'", AppCompatImageView.class);
        cardSectionHolder.content = Utils.findRequiredViewAsType(view, R.id.card_section_fragment_container, "field 'content'", FrameLayout.class);
    }

    /**
     * Empty: neither the holder's views nor this binding's holder reference are cleared.
     */
    @Override
    public void unbind() {
    }
}
