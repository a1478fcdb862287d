/*
 * Assigns the row holder's views and two theme colors by resource id, then clears the reference to
 * the holder on unbind. Each view lookup throws if its id is missing from the row layout or has
 * another view type.
 */
package com.zalravo.prototype.presentation.modules.catalog.list.view.adapter;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalravo.prototype.presentation.view.customviews.CheckBox;
import com.zalravo.prototype.presentation.view.customviews.EditText;
import com.zalravo.prototype.presentation.view.customviews.TextView;
import com.obviren.mobile.R;

public final class CatalogElementModelViewHolder_ViewBinding implements Unbinder {
    public CatalogElementModelViewHolder target;

    public CatalogElementModelViewHolder_ViewBinding(CatalogElementModelViewHolder target, View source) {
        this.target = target;

        // Views are resolved from the row's root view, so all nine ids must exist in that layout.
        target.tvPrimary = Utils.findRequiredViewAsType(source, R.id.tv_primary, "field 'tvPrimary'", TextView.class);
        target.checkBox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'checkBox'", CheckBox.class);
        target.customFieldsContainer = Utils.findRequiredViewAsType(source, R.id.custom_fields_container, "field 'customFieldsContainer'", TextView.class);
        target.etQuantity = Utils.findRequiredViewAsType(source, R.id.et_quantity, "field 'etQuantity'", EditText.class);
        target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
        target.tvArticle = Utils.findRequiredViewAsType(source, R.id.tv_article, "field 'tvArticle'", TextView.class);
        target.moreButton = Utils.findRequiredViewAsType(source, R.id.more_image_button, "field 'moreButton'", AppCompatImageView.class);
        target.pricesArrow = Utils.findRequiredViewAsType(source, R.id.prices_arrow, "field 'pricesArrow'", AppCompatImageView.class);
        target.moreButtonContainer = Utils.findRequiredViewAsType(source, R.id.more_image_button_container, "field 'moreButtonContainer'", FrameLayout.class);

        // Colors come from the row's own context, so theme-dependent color resources follow the
        // theme the row was inflated with.
        final Context context = source.getContext();
        target.grayColor = ContextCompat.getColor(context, R.color.textColorSecondary);
        target.textColorPrimary = ContextCompat.getColor(context, R.color.textColorPrimary);
    }

    @Override
    public void unbind() {
        target = null;
    }
}
