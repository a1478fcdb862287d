/*
 * Shows the card's fields as read-only rows. createComponent builds the presenter from the hosting
 * activity's data stream. setupViews attaches an adapter that reads the shared fields list, and
 * showContent refills that list from the data model and redraws it. setupViews must run before
 * showContent, because showContent uses the adapter that setupViews sets.
 */
package com.zalravo.prototype.presentation.modules.card.di.info.view.section.info;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.chat.icons.CustomFieldRenderer;
import app.contact.view.CustomFieldViewHolder;
import app.contact.view.GeoFieldViewHolder;
import app.mvp.PresenterView;
import app.persistence.HasActivityPresenter;

import caltarex.card.CardInfoContract;
import caltarex.card.CardInfoPresenter;

import com.zalravo.prototype.data.util.CountryHelper;
import com.zalravo.prototype.presentation.adapter.lead.edit.vh.providers.TextViewProvider;
import com.zalravo.prototype.presentation.models.customfields.BaseCustomFieldModel;
import com.zalravo.prototype.presentation.modules.card.di.info.model.CardInfoModel;
import com.zalravo.prototype.presentation.modules.card.di.info.view.section.base.CardSectionBaseViewController;
import com.obviren.mobile.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The card's main information section: a read-only row for each of the entity's fields.
 */
public class CardInfoViewController extends CardSectionBaseViewController<PresenterView<CardInfoPresenter>, CardInfoModel, CardInfoContract> implements CardInfoContract {
    /** The field type of an address, whose row opens it on a map. */
    private static final int ADDRESS_TYPE = 13;

    public RecyclerView recyclerView;
    /**
     * Sole source of the adapter's rows: position i shows the field at index i. showContent
     * replaces the whole contents.
     */
    private final List<BaseCustomFieldModel> fields = new ArrayList<>();
    /**
     * One renderer is shared by every holder the adapter creates.
     */
    private final CustomFieldRenderer renderer = new CustomFieldRenderer(new CountryHelper());

    public CardInfoViewController(Context context, String fragmentId, Bundle arguments, Bundle savedState) {
        super(context, fragmentId, arguments, savedState);
    }

    @Override
    public PresenterView<CardInfoPresenter> createComponent() {
        // The context must be an activity implementing HasActivityPresenter; any other context
        // fails this cast with a ClassCastException.
        CardInfoPresenter presenter = new CardInfoPresenter(((HasActivityPresenter<?>) getContext()).getPresenter().getDataObservable());
        // The presenter is created once here, and the returned view hands back that same instance
        // on every call.
        return () -> presenter;
    }

    @Override
    public void setupViews(View view) {
        super.setupViews(view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(new RecyclerView.Adapter<CustomFieldViewHolder>() {
            @Override
            public int getItemViewType(int position) {
                // The field's type doubles as the view type, which tells onCreateViewHolder which
                // holder to build. For example, a field of type 13 at position 2 gives view type
                // 13.
                return fields.get(position).getType();
            }

            @NonNull
            @Override
            public CustomFieldViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                View row = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_info_field_item, parent, false);
                TextViewProvider views = new TextViewProvider(row);
                // View type 13 gets a GeoFieldViewHolder. Every other type gets a
                // CustomFieldViewHolder, built on the same row layout and renderer.
                return viewType == ADDRESS_TYPE ? new GeoFieldViewHolder(row, views, renderer) : new CustomFieldViewHolder(row, views, renderer);
            }

            @Override
            public void onBindViewHolder(@NonNull CustomFieldViewHolder holder, int position) {
                holder.bind(fields.get(position));
            }

            @Override
            public int getItemCount() {
                return fields.size();
            }
        });
    }

    @Override
    public void showContent() {
        super.showContent();
        // Clearing first stops a repeated load from appending the new fields after the old ones.
        fields.clear();
        fields.addAll(getDataModel().getFields());
        // getAdapter is only non-null once setupViews has run.
        recyclerView.getAdapter().notifyDataSetChanged();
    }

    /** The fields come with the card's data, so a retry waits for the card's next load. */
    @Override
    public void updateModelData() {
    }

    /**
     * Left empty: a change of section position does not touch this section's rows.
     */
    @Override
    public void onUpdateSections(int position) {
    }
}
