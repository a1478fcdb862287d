/*
 * Fills AbsLceRefreshFragment's bound fields from a view tree after the base class binding. Each
 * findRequiredViewAsType looks up an id and casts the view to the given class, and throws with the
 * quoted field name when it is missing. bottomPadding is read as a pixel size, matching its
 * @BindDimen. refreshLayout, presenter and hostActivity are not set here.
 */
package com.zalravo.prototype.presentation.view.fragment;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.zalravo.prototype.presentation.view.customviews.TextView;
import com.zalravo.prototype.presentation.view.view.filter.FilterSelectorView;
import com.obviren.mobile.R;

public class AbsLceRefreshFragment_ViewBinding extends AbsLceFragment_ViewBinding {
    public AbsLceRefreshFragment target;

    public AbsLceRefreshFragment_ViewBinding(AbsLceRefreshFragment target, View source) {
        super(target, source);

        this.target = target;

        target.filterContainer = Utils.findRequiredViewAsType(source, R.id.filter_container, "field 'filterContainer'", FilterSelectorView.class);
        target.addTextView = Utils.findRequiredViewAsType(source, R.id.add_contact_text, "field 'addTextView'", TextView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_contact_list, "field 'recyclerView'", RecyclerView.class);
        target.emptyErrorContainer = Utils.findRequiredView(source, R.id.empty_error, "field 'emptyErrorContainer'");
        target.nothingFoundTitle = Utils.findRequiredViewAsType(source, R.id.no_leads_found_title, "field 'nothingFoundTitle'", TextView.class);
        target.nothingFoundDescription = Utils.findRequiredViewAsType(source, R.id.no_leads_found_details, "field 'nothingFoundDescription'", TextView.class);
        target.addButtonContainer = Utils.findRequiredView(source, R.id.add_button_container, "field 'addButtonContainer'");
        target.mainContainer = Utils.findRequiredViewAsType(source, R.id.lce_main_container, "field 'mainContainer'", ViewGroup.class);

        target.bottomPadding = source.getContext().getResources().getDimensionPixelSize(R.dimen.list_top_padding);
    }
}
