/*
 * Wires the fragment's header and list views by looking each one up by resource id in the inflated
 * source view. The superclass binding runs first, so the fields it handles are assigned before
 * these six.
 */
package com.zalravo.prototype.presentation.modules.catalog.list.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.zalravo.prototype.presentation.modules.card.di.info.view.section.base.CardSectionBaseViewController_ViewBinding;
import com.zalravo.prototype.presentation.view.customviews.searchview.SearchViewWithTag;
import com.obviren.mobile.R;

public final class CatalogElementsListFragment_ViewBinding extends CardSectionBaseViewController_ViewBinding {
    public CatalogElementsListFragment target;

    public CatalogElementsListFragment_ViewBinding(CatalogElementsListFragment target, View source) {
        // The superclass binds its own fields on the same target before the fragment-specific
        // lookups below.
        super(target, source);

        this.target = target;

        // Each lookup throws if the id is missing from the layout or the view is not of the given
        // class; the quoted field name goes into that error message.
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.searchView = Utils.findRequiredViewAsType(source, R.id.search, "field 'searchView'", SearchViewWithTag.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        target.rlBack = Utils.findRequiredViewAsType(source, R.id.rl_back, "field 'rlBack'", RelativeLayout.class);
        target.rlCenter = Utils.findRequiredViewAsType(source, R.id.tab_row_center, "field 'rlCenter'", RelativeLayout.class);
        target.buttonBack = Utils.findRequiredViewAsType(source, R.id.button_back, "field 'buttonBack'", ImageView.class);
    }

}
