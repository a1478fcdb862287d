/*
 * Binds the five views of a catalog list row into a CatalogListElementViewHolder and clears them
 * again on unbind. The binding keeps the holder reference, and unbind uses it to tell whether the
 * fields were already cleared.
 */
package com.zalravo.prototype.presentation.modules.catalogs.presentation.model;

import android.view.View;
import android.widget.RelativeLayout;

import app.binding.ViewFinder;

import butterknife.Unbinder;

import com.zalravo.prototype.presentation.view.customviews.TextView;
import com.obviren.mobile.R;

public final class CatalogListElementViewHolder_ViewBinding implements Unbinder {
    public CatalogListElementViewHolder holder;

    public CatalogListElementViewHolder_ViewBinding(CatalogListElementViewHolder target, View source) {
        this.holder = target;

        // Each lookup finds the view by id and casts it to the given type; the quoted string names
        // the target field in lookup errors.
        target.itemContainer = ViewFinder.findRequiredViewAsType(source, R.id.catalog_list_item_container, "field 'itemContainer'", RelativeLayout.class);
        target.nameElement = ViewFinder.findRequiredViewAsType(source, R.id.name, "field 'nameElement'", TextView.class);
        target.field = ViewFinder.findRequiredViewAsType(source, R.id.field, "field 'field'", TextView.class);
        target.tvPrice = ViewFinder.findRequiredViewAsType(source, R.id.price, "field 'tvPrice'", TextView.class);
        target.status = ViewFinder.findRequiredViewAsType(source, R.id.status, "field 'status'", TextView.class);
    }

    @Override
    public void unbind() {
        CatalogListElementViewHolder target = this.holder;
        // A second call throws, because the first call nulled the holder reference.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The reference is dropped before the fields are cleared, so the check above fails on any
        // later call.
        this.holder = null;

        target.itemContainer = null;
        target.nameElement = null;
        target.field = null;
        target.tvPrice = null;
        target.status = null;
    }
}
