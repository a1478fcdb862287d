/*
 * Attaches the change-field dialog's views to its fields on top of what the base dialog's binding
 * class binds. The constructor first lets the base bind its views, then looks up ten more by id
 * under source and stores them in the target.
 */
package com.zalravo.prototype.presentation.modules.multiedit.change_field;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.zalravo.prototype.presentation.core.view.fragment.dialog.AbsLceDialogFragment_ViewBinding;
import com.zalravo.prototype.presentation.view.customviews.TextView;
import com.zalravo.prototype.presentation.view.customviews.searchview.SearchViewWithTag;
import com.obviren.mobile.R;

public class ChangeFieldDialogFragment_ViewBinding extends AbsLceDialogFragment_ViewBinding {
    public ChangeFieldDialogFragment target;

    public ChangeFieldDialogFragment_ViewBinding(ChangeFieldDialogFragment target, View source) {
        // The base binds first, so its views are set before these ten lookups run.
        super(target, source);
        this.target = target;

        // Each lookup throws, naming the field, if the id is missing under source or the view is
        // not of the given type. tvBack is bound as a RelativeLayout.
        target.tabBarSave = Utils.findRequiredViewAsType(source, R.id.tab_bar_save, "field 'tabBarSave'", RelativeLayout.class);
        target.tabBarSaveContainer = Utils.findRequiredViewAsType(source, R.id.tab_bar_save_container, "field 'tabBarSaveContainer'", RelativeLayout.class);
        target.searchView = Utils.findRequiredViewAsType(source, R.id.search_view, "field 'searchView'", SearchViewWithTag.class);
        target.fieldsList = Utils.findRequiredViewAsType(source, R.id.fields_list, "field 'fieldsList'", RecyclerView.class);
        target.tvSave = Utils.findRequiredViewAsType(source, R.id.tv_save, "field 'tvSave'", TextView.class);
        target.tvBack = Utils.findRequiredViewAsType(source, R.id.tv_back, "field 'tvBack'", RelativeLayout.class);
        target.headerTitle = Utils.findRequiredViewAsType(source, R.id.header_title, "field 'headerTitle'", TextView.class);
        target.headerCancel = Utils.findRequiredViewAsType(source, R.id.header_cancel, "field 'headerCancel'", TextView.class);
        target.progress = Utils.findRequiredViewAsType(source, R.id.tab_bar_progress, "field 'progress'", ProgressBar.class);
        target.fieldsNotFound = Utils.findRequiredViewAsType(source, R.id.fields_not_found, "field 'fieldsNotFound'", TextView.class);
    }

    @Override
    public void unbind() {
        // unbind adds nothing here and only runs the base binding's unbind.
        super.unbind();
    }
}
