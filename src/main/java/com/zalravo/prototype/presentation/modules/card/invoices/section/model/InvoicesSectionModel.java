/*
 * Parcelable header model of an invoice card, typed to FullInvoicesModel. It reports "catalogs" as
 * its entity type and keeps the tags and segments in memory only.
 */
package com.zalravo.prototype.presentation.modules.card.invoices.section.model;

import android.os.Parcel;
import android.os.Parcelable;

import app.segments.Segment;

import com.zalravo.prototype.presentation.core.view.view_model.HeaderViewModelImpl;
import com.zalravo.prototype.presentation.models.tags.TagModel;
import com.zalravo.prototype.presentation.modules.card.invoices.model.FullInvoicesModel;

import java.util.List;

/**
 * Header of an invoice card. The invoice's tags and segments are not parcelled.
 */
public class InvoicesSectionModel extends HeaderViewModelImpl<FullInvoicesModel> {

    private List<TagModel> tags;
    private List<Segment> segmentModels;

    public InvoicesSectionModel() {
        // Only a fresh model starts on section 1. A model rebuilt from a parcel keeps whatever
        // section id the base class reads back.
        setCurrentSectionId(1);
    }

    public InvoicesSectionModel(Parcel in) {
        // The tags and segments are not read here, so after unparcelling both getters return null
        // until they are set again.
        super(in);
    }

    @Override
    public int describeContents() {
        // 0, as the model writes no file descriptors.
        return 0;
    }

    @Override
    public String entityType() {
        // Invoices are catalog elements, so the header reports the catalog entity type.
        return "catalogs";
    }

    public List<TagModel> getTags() {
        return tags;
    }

    public void setTags(List<TagModel> tags) {
        this.tags = tags;
    }

    public List<Segment> getSegmentModels() {
        return segmentModels;
    }

    public void setSegmentModels(List<Segment> segmentModels) {
        this.segmentModels = segmentModels;
    }

    public static final Parcelable.Creator<InvoicesSectionModel> CREATOR = new Parcelable.Creator<InvoicesSectionModel>() {
        @Override
        public InvoicesSectionModel createFromParcel(Parcel source) {
            return new InvoicesSectionModel(source);
        }

        @Override
        public InvoicesSectionModel[] newArray(int size) {
            return new InvoicesSectionModel[size];
        }
    };
}
