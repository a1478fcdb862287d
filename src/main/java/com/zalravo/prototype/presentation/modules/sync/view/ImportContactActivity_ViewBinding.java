/*
 * Binds ImportContactActivity's view fields to views in its layout, after the superclass binding
 * has run. Each lookup passes Utils.findRequiredView or findRequiredViewAsType the layout ID and a
 * field description used in the failure message. container and noDataView stay plain View, and the
 * other fields are cast to their declared types. The layout has to be inflated first, because
 * every lookup is a required one.
 */
package com.zalravo.prototype.presentation.modules.sync.view;

import android.view.View;
import android.widget.CheckBox;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.zalravo.prototype.presentation.core.view.activity.AbsLceActivity_ViewBinding;
import com.zalravo.prototype.presentation.view.customviews.TextView;
import com.zalravo.prototype.presentation.view.customviews.searchview.SearchViewWithTag;
import com.obviren.mobile.R;

import eu.davidea.fastscroller.FastScroller;

public class ImportContactActivity_ViewBinding  extends AbsLceActivity_ViewBinding {

    public ImportContactActivity activity;

    public ImportContactActivity_ViewBinding(ImportContactActivity target, View source) {
        // The superclass binding runs before these lookups.
        super(target, source);
        this.activity = target;

        target.contactList = Utils.findRequiredViewAsType(source, R.id.contact_list, "field 'contactList'", RecyclerView.class);
        target.searchView = Utils.findRequiredViewAsType(source, R.id.search, "field 'searchView'", SearchViewWithTag.class);
        target.tvSelectedContactsCount = Utils.findRequiredViewAsType(source, R.id.tv_selected_contacts_count, "field 'tvSelectedContactsCount'", TextView.class);
        target.container = Utils.findRequiredView(source, R.id.btn_container, "field 'container'");
        target.fastScroller = Utils.findRequiredViewAsType(source, R.id.fast_scroller, "field 'fastScroller'", FastScroller.class);
        target.tvConfirm = Utils.findRequiredViewAsType(source, R.id.tv_confirm, "field 'tvConfirm'", TextView.class);
        target.cbSelectAll = Utils.findRequiredViewAsType(source, R.id.cb_select_all, "field 'cbSelectAll'", CheckBox.class);
        target.tvSelectAll = Utils.findRequiredViewAsType(source, R.id.tv_select_all, "field 'tvSelectAll'", TextView.class);
        target.noDataView = Utils.findRequiredView(source, R.id.space_placeholder, "field 'noDataView'");
        target.emptyDescription = Utils.findRequiredViewAsType(source, R.id.placeholder_description, "field 'emptyDescription'", TextView.class);
    }
}
