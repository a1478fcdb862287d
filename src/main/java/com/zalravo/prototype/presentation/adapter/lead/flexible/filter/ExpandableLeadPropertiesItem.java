/*
 * Top-level, expandable header row in a FlexibleAdapter list that groups child items under a name.
 * The adapter reads the expanded flag and getSubItems to show or hide children. To bind a row,
 * bindViewHolder passes name and selected to ExpandableLeadPropertiesViewHolder, which
 * createViewHolder builds over the expandable_filters_item layout. Children live in a mutable list
 * that addChild grows and setChildren replaces.
 */
package com.zalravo.prototype.presentation.adapter.lead.flexible.filter;

import android.view.View;

import eu.davidea.flexibleadapter.items.AbstractFlexibleItem;
import eu.davidea.flexibleadapter.items.IExpandable;
import eu.davidea.flexibleadapter.items.IHeader;
import eu.davidea.viewholders.ExpandableViewHolder;

import com.obviren.mobile.R;

import java.util.ArrayList;
import java.util.List;

public class ExpandableLeadPropertiesItem extends AbstractFlexibleItem<ExpandableViewHolder>
        implements IExpandable<ExpandableViewHolder, AbstractFlexibleItem>,
        IHeader<ExpandableViewHolder> {

    public boolean expanded = false;
    public String name;
    public List<AbstractFlexibleItem> children = new ArrayList<>();
    public boolean selected;

    public ExpandableLeadPropertiesItem(String name) {
        this.name = name;
    }

    @Override
    public boolean isExpanded() {
        return expanded;
    }

    @Override
    public void setExpanded(boolean expand) {
        this.expanded = expand;
    }

    /**
     * Always 0, so these groups sit at the top level rather than inside another expandable.
     */
    @Override
    public int getExpansionLevel() {
        return 0;
    }

    public void addChild(AbstractFlexibleItem child) {
        // setChildren can store null, so addChild recreates the list before adding.
        if (this.children == null) {
            this.children = new ArrayList<>();
        }

        this.children.add(child);
    }

    /**
     * Returns the stored list itself, which is null after setChildren(null).
     */
    @Override
    public List<AbstractFlexibleItem> getSubItems() {
        return children;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.expandable_filters_item;
    }

    @Override
    public ExpandableViewHolder createViewHolder(View view, eu.davidea.flexibleadapter.FlexibleAdapter adapter) {
        return new ExpandableLeadPropertiesViewHolder(view, adapter);
    }

    /**
     * The cast holds because createViewHolder builds an ExpandableLeadPropertiesViewHolder for
     * this item.
     */
    @Override
    public void bindViewHolder(eu.davidea.flexibleadapter.FlexibleAdapter adapter, ExpandableViewHolder holder, int position, List payloads) {
        ((ExpandableLeadPropertiesViewHolder) holder).bindData(name, selected);
    }

    public String getName() {
        return name;
    }

    public void setChildren(List<AbstractFlexibleItem> children) {
        this.children = children;
    }

    /**
     * Identity equality: two groups with the same name and children still count as different
     * items.
     */
    @Override
    public boolean equals(Object o) {
        return this == o;
    }
}
