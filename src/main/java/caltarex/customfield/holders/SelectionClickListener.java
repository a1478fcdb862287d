/*
 * Carries everything a remove action needs and, on click, forwards it together with the clicked
 * view to LegalEntityViewHolder.Companion.onRemoveClicked. Every field is final and set once in
 * the constructor, so each listener instance is tied to one item list, value, container and
 * position.
 */
package caltarex.customfield.holders;

import android.view.View;
import android.view.ViewGroup;

import app.listeners.ItemChangeListener;

import com.zalravo.prototype.presentation.models.customfields.BaseCustomFieldValueModel;

import java.util.List;

public final class SelectionClickListener implements View.OnClickListener {
    public final List items;
    public final BaseCustomFieldValueModel value;
    public final ViewGroup container;
    public final View anchorView;
    public final ItemChangeListener listener;
    public final int position;

    public SelectionClickListener(List items, BaseCustomFieldValueModel value, ViewGroup container, View anchorView, ItemChangeListener listener, int position) {
        this.items = items;
        this.value = value;
        this.container = container;
        this.anchorView = anchorView;
        this.listener = listener;
        this.position = position;
    }

    @Override
    public final void onClick(View it) {
        // position is the value fixed when this listener was built; it is not re-read at click
        // time.
        LegalEntityViewHolder.Companion.onRemoveClicked(this.items, this.value, this.container, this.anchorView, this.listener, this.position, it);
    }
}
