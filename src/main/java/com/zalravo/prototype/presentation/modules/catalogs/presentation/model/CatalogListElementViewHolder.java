package com.zalravo.prototype.presentation.modules.catalogs.presentation.model;

import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.zalravo.prototype.presentation.view.customviews.TextView;

/**
 * Row of one catalog element: its name, the first fields' values, the price and the status. Rows
 * without a price, fields or status hide those views.
 */
public class CatalogListElementViewHolder extends RecyclerView.ViewHolder {
    public RelativeLayout itemContainer;
    public TextView nameElement;
    public TextView field;
    public TextView tvPrice;
    public TextView status;

    public CatalogListElementViewHolder(View view) {
        super(view);
        ButterKnife.bind(this, view);
    }

    public void bind(CatalogListElementModel model) {
        // A search result carries the name with the query highlighted.
        nameElement.setText(model.getSpannableName() != null ? model.getSpannableName() : model.getName());
        setTextOrHide(field, model.getStringFields());
        setTextOrHide(tvPrice, model.getPrice());
        setTextOrHide(status, model.getStatus());
    }

    private static void setTextOrHide(TextView view, CharSequence text) {
        view.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
        view.setText(text);
    }
}
