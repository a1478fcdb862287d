/*
 * Binds the text value and the check icon of a catalog navigation row into
 * CatalogNavigationItem.CatalogNavViewHolder by looking up their ids in the row's view.
 */
package com.zalravo.prototype.presentation.modules.catalogs.presentation.view;

import android.view.View;
import android.widget.ImageView;

import app.binding.ViewFinder;

import butterknife.Unbinder;

import com.zalravo.prototype.presentation.view.customviews.TextView;
import com.obviren.mobile.R;

public class CatalogNavigationItem$CatalogNavViewHolder_ViewBinding implements Unbinder {
    public CatalogNavigationItem.CatalogNavViewHolder holder;

    public CatalogNavigationItem$CatalogNavViewHolder_ViewBinding(CatalogNavigationItem.CatalogNavViewHolder catalogNavViewHolder, View view) {
        this.holder = catalogNavViewHolder;
        // value must be the app's custom TextView and check must be an ImageView, matching the
        // holder's field types.
        catalogNavViewHolder.value = ViewFinder.findRequiredViewAsType(view, R.id.value, "field 'value'", TextView.class);
        catalogNavViewHolder.check = ViewFinder.findRequiredViewAsType(view, R.id.ib_check, "field 'check'", ImageView.class);

    }

    @Override
    public void unbind() {
    }
}
