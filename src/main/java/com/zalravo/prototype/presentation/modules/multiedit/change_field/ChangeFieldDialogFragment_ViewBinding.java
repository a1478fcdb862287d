package com.zalravo.prototype.presentation.modules.multiedit.change_field;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import caltarex.z2.c;

import com.zalravo.prototype.presentation.core.view.fragment.dialog.AbsLceDialogFragment_ViewBinding;
import com.zalravo.prototype.presentation.view.customviews.TextView;
import com.zalravo.prototype.presentation.view.customviews.searchview.SearchViewWithTag;
import com.obviren.mobile.R;

public class ChangeFieldDialogFragment_ViewBinding extends AbsLceDialogFragment_ViewBinding {
    public ChangeFieldDialogFragment target;

    public ChangeFieldDialogFragment_ViewBinding(ChangeFieldDialogFragment target, View source) {
        super(target, source);
        this.target = target;

        target.tabBarSave = c.d(source, R.id.tab_bar_save, "field 'tabBarSave'", RelativeLayout.class);
        target.tabBarSaveContainer = c.d(source, R.id.tab_bar_save_container, "field 'tabBarSaveContainer'", RelativeLayout.class);
        target.searchView = c.d(source, R.id.search_view, "field 'searchView'", SearchViewWithTag.class);
        target.fieldsList = c.d(source, R.id.fields_list, "field 'fieldsList'", RecyclerView.class);
        target.tvSave = c.d(source, R.id.tv_save, "field 'tvSave'", TextView.class);
        target.tvBack = c.d(source, R.id.tv_back, "field 'tvBack'", RelativeLayout.class);
        target.headerTitle = c.d(source, R.id.header_title, "field 'headerTitle'", TextView.class);
        target.headerCancel = c.d(source, R.id.header_cancel, "field 'headerCancel'", TextView.class);
        target.progress = c.d(source, R.id.tab_bar_progress, "field 'progress'", ProgressBar.class);
        target.fieldsNotFound = c.d(source, R.id.fields_not_found, "field 'fieldsNotFound'", TextView.class);
    }

    @Override
    public void unbind() {
        super.unbind();
    }
}
