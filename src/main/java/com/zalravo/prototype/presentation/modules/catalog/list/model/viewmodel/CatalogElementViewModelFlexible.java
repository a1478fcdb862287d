/*
 * Wraps one CatalogElementModel as a FlexibleAdapter item. The adapter asks it for a layout and a
 * view holder, then calls bindViewHolder. All three choices depend on the wrapped model's catalog
 * type: "invoices" selects the invoice layout and holder, and any other value selects the plain
 * element ones. Equality and hash code come only from the wrapped model. The Parcel form carries
 * the model and the expanded flag but not the focus listener. A model must be wrapped before the
 * adapter uses the item, because the layout and holder choices read it directly.
 */
package com.zalravo.prototype.presentation.modules.catalog.list.model.viewmodel;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

import app.holder.BaseViewHolder;
import shared.actions.ElementActionProvider;
import eu.davidea.flexibleadapter.FlexibleAdapter;

import com.zalravo.prototype.presentation.core.adapter.viewmodel.AbstractFlexibleItemViewModel;
import com.zalravo.prototype.presentation.modules.catalog.list.view.CatalogElementsListFragment;
import com.zalravo.prototype.presentation.modules.catalog.list.view.adapter.CatalogElementModelViewHolder;
import com.zalravo.prototype.presentation.modules.catalog.list.view.adapter.CatalogInvoiceElementModelViewHolder;
import com.obviren.mobile.R;

import java.util.List;

/**
 * Конкретная модель каталоговго элемента,
 */
public class CatalogElementViewModelFlexible extends AbstractFlexibleItemViewModel<BaseViewHolder> {

    private static final String TAG = "CatalogElementViewModel";

    private CatalogElementModel catalogElementModel;
    /**
     * Passed only to plain element holders in bindViewHolder; it is not parceled, so a restored
     * item has null here.
     */
    private View.OnFocusChangeListener onFocusChangeListener;

    private boolean expanded = false;

    public CatalogElementViewModelFlexible() {
    }

    public CatalogElementViewModelFlexible(CatalogElementModel catalogElementModel) {
        this.catalogElementModel = catalogElementModel;
    }

    public CatalogElementViewModelFlexible(CatalogElementModel catalogElementModel, View.OnFocusChangeListener onFocusChangeListener) {
        this(catalogElementModel);
        this.onFocusChangeListener = onFocusChangeListener;
    }

    /**
     * Always returns an empty string; setName below discards its argument, so the wrapper never
     * holds a name of its own.
     */
    @Override
    public String getName() {
        return "";
    }

    @Override
    public void setName(String name) {
    }

    /**
     * True only when no model is wrapped, which is the case after the no-argument constructor.
     */
    @Override
    public boolean isEmpty() {
        return catalogElementModel == null;
    }

    /**
     * CatalogElementModel does not override equals in the shown code, so two wrappers are equal
     * only when they hold the same model instance or both hold null. The expanded flag and the
     * focus listener are ignored.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof CatalogElementViewModelFlexible)) return false;
        CatalogElementViewModelFlexible that = (CatalogElementViewModelFlexible) o;
        return getCatalogElementModel() == null ? that.getCatalogElementModel() == null : getCatalogElementModel().equals(that.getCatalogElementModel());
    }

    @Override
    public int hashCode() {
        return getCatalogElementModel() != null ? getCatalogElementModel().hashCode() : 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<CatalogElementViewModelFlexible> CREATOR = new Parcelable.Creator<CatalogElementViewModelFlexible>() {
        @Override
        public CatalogElementViewModelFlexible createFromParcel(Parcel source) {
            return new CatalogElementViewModelFlexible(source);
        }

        @Override
        public CatalogElementViewModelFlexible[] newArray(int size) {
            return new CatalogElementViewModelFlexible[size];
        }
    };

    /**
     * Reads in the order writeToParcel writes: the model first, then the expanded byte.
     */
    public CatalogElementViewModelFlexible(Parcel in) {
        this.catalogElementModel = in.readParcelable(CatalogElementModel.class.getClassLoader());
        this.expanded = in.readByte() != 0;
    }


    public CatalogElementModel getCatalogElementModel() {
        return catalogElementModel;
    }

    public void setCatalogElementModel(CatalogElementModel catalogElementModel) {
        this.catalogElementModel = catalogElementModel;
    }

    /**
     * The comparison is exact and case-sensitive: "invoices" gives the invoice layout, while null,
     * "Invoices" or any other value gives the element layout.
     */
    @Override
    public int getLayoutRes() {
        String invoice = catalogElementModel.getCatalogType();
        if (invoice != null && invoice.equals("invoices")) {
            return R.layout.catalog_invoice_element_item;
        } else {
            return R.layout.catalog_element_item;
        }
    }

    /**
     * Uses the same test as getLayoutRes, so the holder type always matches the layout that was
     * inflated; the two checks must change together.
     */
    @Override
    public BaseViewHolder createViewHolder(View view, FlexibleAdapter adapter) {
        String invoice = catalogElementModel.getCatalogType();
        if (invoice != null && invoice.equals("invoices")) {
            return new CatalogInvoiceElementModelViewHolder(view);
        } else {
            return new CatalogElementModelViewHolder(view);
        }
    }

    @Override
    public void bindViewHolder(FlexibleAdapter adapter, BaseViewHolder baseViewHolder, int currentPosition, List payloads) {
        // This binds whatever adapter.getItem(currentPosition) returns, not this object. That value
        // must be a CatalogElementViewModelFlexible, or the cast throws ClassCastException.
        CatalogElementViewModelFlexible viewModel = (CatalogElementViewModelFlexible) adapter.getItem(currentPosition);
        // The invoice holder is checked first. A holder that matches neither type is left unbound.
        if (baseViewHolder instanceof CatalogInvoiceElementModelViewHolder) {
            ((CatalogInvoiceElementModelViewHolder) baseViewHolder).bind(viewModel);
        } else if (baseViewHolder instanceof CatalogElementModelViewHolder) {
            // Stays null when the adapter does not implement ElementActionProvider, and is passed
            // to bindElement that way.
            CatalogElementsListFragment.ElementActionListener elementActionListener = null;
            if (adapter instanceof ElementActionProvider) {
                elementActionListener = ((ElementActionProvider) adapter).getElementActionListener();
            }
            ((CatalogElementModelViewHolder) baseViewHolder).bindElement(viewModel, onFocusChangeListener, elementActionListener);
        }
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    /**
     * The write order here must match the Parcel constructor: model, then expanded as 1 or 0.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.catalogElementModel, flags);
        dest.writeByte(this.expanded ? (byte) 1 : (byte) 0);
    }
}
