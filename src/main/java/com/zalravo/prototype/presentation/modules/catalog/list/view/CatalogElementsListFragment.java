package com.zalravo.prototype.presentation.modules.catalog.list.view;

import android.content.Context;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalravo.prototype.presentation.modules.card.di.info.view.section.base.CardSectionBaseViewController;
import com.zalravo.prototype.presentation.modules.catalog.list.model.viewmodel.CatalogElementModel;
import com.zalravo.prototype.presentation.view.customviews.searchview.SearchViewWithTag;
import com.obviren.mobile.R;

/**
 * The card section listing a catalog's elements (products) to link to the entity, with a search
 * and the name of the catalog over the list.
 */
public class CatalogElementsListFragment extends CardSectionBaseViewController {
    public static final String TAG = "CatalogElementsListFragment";

    public TextView tvName;
    public SearchViewWithTag searchView;
    public RecyclerView recyclerView;
    public RelativeLayout rlBack;
    public RelativeLayout rlCenter;
    public ImageView buttonBack;

    public CatalogElementsListFragment(Context context, String fragmentId, Bundle arguments, Bundle savedState) {
        super(context, fragmentId, arguments, savedState);
    }

    @Override
    public int getContentResId() {
        return R.layout.card_catalog_elements;
    }

    /**
     * Told of each change a row makes to its element: linked or unlinked, price chosen, quantity
     * edited (quantityEdited is true only when a quantity edit ends).
     */
    public interface ElementActionListener {
        void onElementChanged(CatalogElementModel model, boolean quantityEdited);
    }
}
