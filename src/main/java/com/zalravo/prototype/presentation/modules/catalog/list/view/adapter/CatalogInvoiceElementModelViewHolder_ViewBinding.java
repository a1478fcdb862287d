/*
 * Assigns the invoice row holder's text views, more button container and two theme colors by
 * resource id, and clears its holder reference on unbind. Each view lookup throws if its id is
 * missing from the invoice layout or has another view type.
 */
package com.zalravo.prototype.presentation.modules.catalog.list.view.adapter;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalravo.prototype.presentation.view.customviews.TextView;
import com.obviren.mobile.R;

public final class CatalogInvoiceElementModelViewHolder_ViewBinding implements Unbinder {
    public CatalogInvoiceElementModelViewHolder target;

    public CatalogInvoiceElementModelViewHolder_ViewBinding(CatalogInvoiceElementModelViewHolder target, View source) {
        this.target = target;

        // The primary text comes from the invoice name id, and price and quantity also use
        // invoice-specific ids.
        target.tvPrimary = Utils.findRequiredViewAsType(source, R.id.tv_invoice_name, "field 'tvPrimary'", TextView.class);
        target.tvElementStatus = Utils.findRequiredViewAsType(source, R.id.tv_invoice_status, "field 'tvElementStatus'", TextView.class);
        target.customFieldsContainer = Utils.findRequiredViewAsType(source, R.id.custom_fields_container, "field 'customFieldsContainer'", TextView.class);
        target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_invoice_price, "field 'tvPrice'", TextView.class);
        target.tvProductAmount = Utils.findRequiredViewAsType(source, R.id.tv_invoice_quantity, "field 'tvProductAmount'", TextView.class);
        // The more button is bound as a FrameLayout here, so the holder field must accept that
        // type.
        target.moreButton = Utils.findRequiredViewAsType(source, R.id.more_image_button, "field 'moreButton'", FrameLayout.class);

        // Both colors are read from the source view's context so they follow its theme.
        final Context context = source.getContext();
        target.grayColor = ContextCompat.getColor(context, R.color.textColorSecondary);
        target.textColorPrimary = ContextCompat.getColor(context, R.color.textColorPrimary);
    }

    @Override
    public void unbind() {
        target = null;
    }
}
