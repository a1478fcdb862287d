package com.zalravo.prototype.presentation.view.fragment;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import caltarex.z2.c;

import com.zalravo.prototype.presentation.view.customviews.TextView;
import com.zalravo.prototype.presentation.view.view.filter.FilterSelectorView;
import com.obviren.mobile.R;

public class AbsLceRefreshFragment_ViewBinding extends AbsLceFragment_ViewBinding {
    public AbsLceRefreshFragment target;

    public AbsLceRefreshFragment_ViewBinding(AbsLceRefreshFragment target, View source) {
        super(target, source);

        this.target = target;

        target.filterContainer = c.d(source, R.id.filter_container, "field 'filterContainer'", FilterSelectorView.class);
        target.addTextView = c.d(source, R.id.add_contact_text, "field 'addTextView'", TextView.class);
        target.recyclerView = c.d(source, R.id.rv_contact_list, "field 'recyclerView'", RecyclerView.class);
        target.emptyErrorContainer = c.c(source, R.id.empty_error, "field 'emptyErrorContainer'");
        target.nothingFoundTitle = c.d(source, R.id.no_leads_found_title, "field 'nothingFoundTitle'", TextView.class);
        target.nothingFoundDescription = c.d(source, R.id.no_leads_found_details, "field 'nothingFoundDescription'", TextView.class);
        target.addButtonContainer = c.c(source, R.id.add_button_container, "field 'addButtonContainer'");
        target.mainContainer = c.d(source, R.id.lce_main_container, "field 'mainContainer'", ViewGroup.class);

        // The dimension is taken as a pixel size, so it is rounded to whole pixels. A non-zero
        // value becomes at least 1 px.
        target.bottomPadding = source.getContext().getResources().getDimensionPixelSize(R.dimen.list_top_padding);
    }
}
