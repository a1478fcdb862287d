/*
 * Holds one catalog list element for display: its name as a spannable, price, amount, currency,
 * status, custom fields, invoice link and creation time, plus display-side state such as the
 * search flag and prebuilt field text. The element travels between Android components as a
 * Parcelable. writeToParcel and the Parcel constructor must write and read fields in the same
 * order, and CREATOR routes unparcelling to that constructor. The type, first field name and
 * values, rights, search flag and string fields are not written to the parcel, so they come back
 * as defaults after a round trip.
 */
package com.zalravo.prototype.presentation.modules.catalogs.presentation.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;

import com.zalravo.prototype.data.pojo.restresponse.account.CatalogRights;
import com.zalravo.prototype.presentation.models.BaseModelImpl;
import com.zalravo.prototype.presentation.models.customfields.BaseCustomFieldModel;
import com.zalravo.prototype.presentation.models.tags.TagModel;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Nullable;

public class CatalogListElementModel extends BaseModelImpl {
    public static final String TAG = "CatalogListElementModel";
    /**
     * Android uses CREATOR to rebuild instances from a parcel; newArray only allocates an empty
     * array of the requested size.
     */
    public static final Parcelable.Creator<CatalogListElementModel> CREATOR = new Parcelable.Creator<CatalogListElementModel>() {
        public CatalogListElementModel createFromParcel(Parcel source) {
            return new CatalogListElementModel(source);
        }

        public CatalogListElementModel[] newArray(int size) {
            return new CatalogListElementModel[size];
        }
    };
    private List<BaseCustomFieldModel> fields;
    /**
     * Keeps insertion order. writeToParcel calls size() on this map, so it must be set before the
     * model is parcelled; the no-argument constructor leaves it unset.
     */
    public LinkedHashMap<String, BaseCustomFieldModel> linkedFields;
    /**
     * The name is stored only in spannable form: setName wraps plain text, and getName converts it
     * back to a String.
     */
    private SpannableString spannableName;
    private String price;

    private SpannableString status;
    private String firstFieldName;
    private String firstFieldValues;
    private String catalogId;
    @Nullable
    private String amount;
    private String currencyCode;
    private long dateCreate;
    private CatalogRights catalogRights;
    private String type;
    /**
     * Defaults to false and is not parcelled, so an unparcelled copy always reads false.
     */
    private boolean isSearch = false;
    private String invoiceLink;
    private SpannableStringBuilder stringFields;

    public CatalogListElementModel() {}

    /**
     * Returns an empty string instead of null when no name has been set, for example on a freshly
     * constructed model.
     */
    public String getName() {
        return spannableName != null ? spannableName.toString() : "";
    }

    /**
     * Zero means the parcel carries no special objects such as file descriptors.
     */
    public int describeContents() {
        return 0;
    }

    public String getId() {
        return id;
    }

    // An element not yet saved has no id.
    public boolean isNewModel() {
        // A null id and a zero-length id both count as new.
        return TextUtils.isEmpty(id);
    }

    public SpannableStringBuilder getStringFields() {
        return stringFields;
    }

    public void setStringFields(SpannableStringBuilder stringFields) {
        this.stringFields = stringFields;
    }

    public void setName(String name) {
        spannableName = new SpannableString(name);
    }

    public List<TagModel> getTags() {
        return null;
    }

    public void setTags(List<TagModel> tags) {

    }

    public List<String> getTagsAsStrings() {
        return null;
    }

    public int getEntityType() {
        return 999;
    }

    public String getType() {
        return this.type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getResponsibleUserId() {
        return null;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPrice() {
        return this.price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getAmount() {
        return this.amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getFirstFieldName() {
        return firstFieldName;
    }

    public void setFirstFieldName(String firstFieldName) {
        this.firstFieldName = firstFieldName;
    }

    public String getFirstFieldValues() {
        return firstFieldValues;
    }

    public void setFirstFieldValues(String firstFieldValues) {
        this.firstFieldValues = firstFieldValues;
    }

    public SpannableString getStatus() {
        return status;
    }

    public void setStatus(SpannableString status) {
        this.status = status;
    }


    public List<BaseCustomFieldModel> getFields() {
        return fields;
    }

    public void setFields(List<BaseCustomFieldModel> fields) {
        this.fields = fields;
    }

    /**
     * Reads values in exactly the order writeToParcel writes them: id, catalogId, price, amount,
     * status, name, fields, the linked map, currency, creation date, invoice link. A change on one
     * side must be mirrored on the other, or every later value is read from the wrong position.
     */
    public CatalogListElementModel(Parcel in) {
        this.id = in.readString();
        this.catalogId = in.readString();
        this.price = in.readString();
        this.amount = in.readString();
        // Status and name go through TextUtils' CharSequence creator, which matches
        // TextUtils.writeToParcel on the writing side and carries parcelable spans across.
        this.status = (SpannableString)TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(in);
        this.spannableName = (SpannableString)TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(in);
        // fields is rebuilt through BaseCustomFieldModel.CREATOR, which matches writeTypedList on
        // the writing side.
        this.fields = in.createTypedArrayList(BaseCustomFieldModel.CREATOR);
        // The linked map is rebuilt as a new LinkedHashMap from a count followed by that many
        // key/value pairs, which restores the original iteration order.
        this.linkedFields = new LinkedHashMap<>();
        int linkSize = in.readInt();
        for (int i = 0; i < linkSize; i++) {
            // Values are read with BaseCustomFieldModel's class loader so that the parcelled field
            // model classes can be resolved.
            this.linkedFields.put(in.readString(),
                    in.readParcelable(BaseCustomFieldModel.class.getClassLoader()));
        }
        currencyCode = in.readString();
        dateCreate =in.readLong();
        invoiceLink = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order defines the read order in the Parcel constructor; keep the two in step.
        dest.writeString(this.id);
        dest.writeString(this.catalogId);
        dest.writeString(this.price);
        dest.writeString(this.amount);
        TextUtils.writeToParcel(this.status, dest, flags);
        TextUtils.writeToParcel(this.spannableName, dest, flags);
        dest.writeTypedList(this.fields);
        // The map is written as its size followed by key/value pairs in iteration order; for
        // example, two entries produce the int 2, then key1, value1, key2, value2.
        dest.writeInt(this.linkedFields.size());
        for (Map.Entry<String, BaseCustomFieldModel> entry : linkedFields.entrySet()) {
            dest.writeString(entry.getKey());
            dest.writeParcelable(entry.getValue(), flags);
        }
        // These three values follow the map, so the reader only reaches them after consuming every
        // map entry.
        dest.writeString(currencyCode);
        dest.writeLong(dateCreate);
        dest.writeString(invoiceLink);

    }

    public String getCatalogId() {
        return catalogId;
    }

    public void setCatalogId(String catalogId) {
        this.catalogId = catalogId;
    }

    public void setSpannableName(SpannableString spannableName) {
        this.spannableName = spannableName;
    }

    public SpannableString getSpannableName() {
        return spannableName;
    }
    
    public String getCurrencyCode() {
        return currencyCode;
    }

    public void setCurrencyCode(String currencyCode) {
        this.currencyCode = currencyCode;
    }

    public long getDateCreate() {
        return dateCreate;
    }

    public void setDateCreate(long dateCreate) {
        this.dateCreate = dateCreate;
    }

    public String getInvoiceLink() {
        return invoiceLink;
    }

    public void setInvoiceLink(String invoiceLink) {
        this.invoiceLink = invoiceLink;
    }

    public boolean isSearch() {
        return isSearch;
    }

    public void setSearch(boolean search) {
        isSearch = search;
    }

    public void setCatalogRights(CatalogRights catalogRights) {
        this.catalogRights = catalogRights;
    }

    public CatalogRights getCatalogRights() {
        return catalogRights;
    }
}
