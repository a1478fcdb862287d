/*
 * Holds one catalog element for list display: ids, catalog type, name, creation date, article
 * number, custom fields, price details, status, link state and quantity. Instances are filled
 * through the setters or by tranform, which copies from the edit-screen model of the same simple
 * name and returns this. writeToParcel and the Parcel constructor carry only id, catalogId, name,
 * dateCreate, articleNumber, customFields, linked, quantity and catalogType. Every other field,
 * including the prices, statuses, invoice link and customFieldsString, comes back as null, 0 or
 * false after a Parcel round trip.
 */
package com.zalravo.prototype.presentation.modules.catalog.list.model.viewmodel;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.SpannableStringBuilder;

import app.leads.LeadEntity;
import shared.messenger.MessengerEntity;
import shared.annotation.ChatIcon;

import com.zalravo.prototype.presentation.models.customfields.BaseCustomFieldModel;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class CatalogElementModel implements LeadEntity, MessengerEntity, Parcelable, Serializable {

    private String articleNumber;
    private transient CharSequence customFieldsString;
    /**
     * A String.format pattern with one slot for the article number; for example, article "A-17"
     * formats to "№ A-17".
     */
    public static final String ARTICLE_FORMAT = "№ %s";
    private String name;
    private float quantity;
    @ChatIcon
    private String id;
    @ChatIcon
    private String catalogId;
    @ChatIcon
    private String catalogType;

    private long dateCreate;
    private Map<String, BaseCustomFieldModel> customFields;
    private SpannableStringBuilder invoiceStatusSpan;
    @ChatIcon
    private String statusColor;

    private String currencyCode;
    private String priceId;
    private BaseCustomFieldModel currentPrice;
    private List<BaseCustomFieldModel> priceItems;
    @ChatIcon
    private String elementStatus;
    private int productsAmount;
    private String invoiceLink;

    private boolean linked;

    public CatalogElementModel() {
    }

    /**
     * Overwrites the fields it copies and returns this, so it can follow new CatalogElementModel()
     * in one expression. statusColor, invoiceStatusSpan, currentPrice, priceItems, productsAmount
     * and invoiceLink are not touched and keep their current values.
     */
    public CatalogElementModel tranform(com.zalravo.prototype.presentation.modules.customers.edit.model.viewmodel.CatalogElementModel base) {
        this.id = base.getId();
        this.catalogId = base.getCatalogId();
        this.catalogType = base.getCatalogType();
        this.elementStatus = base.getCatalogStatus();
        String elementName = base.getName();
        // A null or empty name falls back to a label built from the id; for example, id "42" gives
        // "Счет/покупка #42".
        if (elementName == null || elementName.isEmpty()) {
            elementName = "Счет/покупка #" + base.getId();
        }
        this.name = elementName;
        this.dateCreate = base.getDateCreate();
        this.articleNumber = base.getArticleNumber();
        this.customFields = base.getCustomFields();
        // Collects the custom field values with no separator; append uses each value's toString,
        // so values printing as "red" and "XL" give "redXL", and a null value adds "null".
        CharSequence chains = new StringBuilder();
        if (base.getCustomFields() != null) {
            for (Map.Entry<String, BaseCustomFieldModel> entry : base.getCustomFields().entrySet()) {
                this.customFields.put(entry.getKey(), entry.getValue());
                ((StringBuilder) chains).append(entry.getValue());
            }
        }

        // When the price model is null, priceId and currencyCode keep whatever they held before
        // this call; otherwise priceId gets the model's string price.
        if(base.getPriceModel() != null) {
            this.priceId = base.getPriceModel().getStringPrice();
            this.currencyCode = base.getPriceModel().getCurrency();
        }

        // Stored only in the transient field, so this text is lost on both Java serialization and
        // Parcel round trips.
        this.customFieldsString = chains;
        this.linked = base.isLinked();
        this.quantity = base.getQuantity();
        return this;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order here must match the Parcel constructor exactly. A null customFields is
     * written as an empty map.
     */
    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(this.id);
        out.writeString(this.catalogId);
        out.writeString(this.name);
        out.writeLong(this.dateCreate);
        out.writeString(this.articleNumber);
        // The count goes first so the constructor knows how many key and value pairs follow; each
        // pair is written as the key string and then the Parcelable value.
        out.writeInt(this.customFields == null ? 0 : this.customFields.size());
        if (this.customFields != null) {
            for (Map.Entry<String, BaseCustomFieldModel> entry : this.customFields.entrySet()) {
                out.writeString(entry.getKey());
                out.writeParcelable(entry.getValue(), flags);
            }
        }
        out.writeByte(this.linked ? (byte) 1 : (byte) 0);
        out.writeFloat(quantity);
        out.writeString(this.catalogType);
    }

    public CatalogElementModel(Parcel in) {
        this.id = in.readString();
        this.catalogId = in.readString();
        this.name = in.readString();
        this.dateCreate = in.readLong();
        this.articleNumber = in.readString();
        int customFieldsSize = in.readInt();
        // LinkedHashMap keeps the entries in the order they were written, and a map that was null
        // when written arrives as an empty map, never null.
        this.customFields = new LinkedHashMap<>(customFieldsSize);
        for (int i = 0; i < customFieldsSize; i++) {
            String key = in.readString();
            // BaseCustomFieldModel's class loader is used to load the concrete value class
            // recorded in the Parcel.
            BaseCustomFieldModel value = in.readParcelable(BaseCustomFieldModel.class.getClassLoader());
            this.customFields.put(key, value);
        }
        // linked travels as a byte, written as 1 for true and 0 for false; any non-zero byte reads
        // back as true.
        this.linked = in.readByte() != 0;
        this.quantity = in.readFloat();
        this.catalogType = in.readString();
    }

    public static final Parcelable.Creator<CatalogElementModel> CREATOR = new Parcelable.Creator<CatalogElementModel>() {
        @Override
        public CatalogElementModel createFromParcel(Parcel source) {
            return new CatalogElementModel(source);
        }

        @Override
        public CatalogElementModel[] newArray(int size) {
            return new CatalogElementModel[size];
        }
    };

    @Override
    public String getId() {
        return id;
    }

    /**
     * Exposes dateCreate under the interface's name; setLongDate below writes the same field.
     */
    @Override
    public long getLongDate() {
        return dateCreate;
    }

    public String getName() {
        return name;
    }

    public String getArticleNumber() {
        return articleNumber;
    }

    public void setArticleNumber(String articleNumber) {
        this.articleNumber = articleNumber;
    }

    public String getCatalogId() {
        return catalogId;
    }

    public Map<String, BaseCustomFieldModel> getCustomFields() {
        return customFields;
    }

    public void setCustomFields(Map<String, BaseCustomFieldModel> customFields) {
        this.customFields = customFields;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setCatalogId(String catalogId) {
        this.catalogId = catalogId;
    }

    public void setLongDate(long longDate) {
        this.dateCreate = longDate;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Set by tranform or the setter; it is null on any instance built by the Parcel constructor or
     * the no-argument constructor.
     */
    public CharSequence getCustomFieldsString() {
        return customFieldsString;
    }

    public void setCustomFieldsString(CharSequence customFieldsString) {
        this.customFieldsString = customFieldsString;
    }

    public SpannableStringBuilder getInvoiceStatusSpan() {
        return invoiceStatusSpan;
    }

    public void setInvoiceStatusSpan(SpannableStringBuilder invoiceStatusSpan) {
        this.invoiceStatusSpan = invoiceStatusSpan;
    }

    public String getStatusColor() {
        return statusColor;
    }

    public void setStatusColor(String statusColor) {
        this.statusColor = statusColor;
    }

    public String getCatalogType() {
        return catalogType;
    }

    public void setCatalogType(String catalogType) {
        this.catalogType = catalogType;
    }

    public boolean isLinked() {
        return linked;
    }

    public void setLinked(boolean linked) {
        this.linked = linked;
    }

    public String getCurrencyCode() {
        return currencyCode;
    }

    public void setCurrencyCode(String currencyCode) {
        this.currencyCode = currencyCode;
    }

    public String getPriceId() {
        return priceId;
    }

    public void setPriceId(String priceId) {
        this.priceId = priceId;
    }

    public BaseCustomFieldModel getCurrentPrice() {
        return currentPrice;
    }

    public void setCurrentPrice(BaseCustomFieldModel currentPrice) {
        this.currentPrice = currentPrice;
    }

    public List<BaseCustomFieldModel> getPriceItems() {
        return priceItems;
    }

    public void setPriceItems(List<BaseCustomFieldModel> priceItems) {
        this.priceItems = priceItems;
    }

    public String getElementStatus() {
        return elementStatus;
    }

    public void setElementStatus(String elementStatus) {
        this.elementStatus = elementStatus;
    }

    public int getProductsAmount() {
        return productsAmount;
    }

    public void setProductsAmount(int productsAmount) {
        this.productsAmount = productsAmount;
    }

    public float getQuantity() {
        return quantity;
    }

    public void setQuantity(float quantity) {
        this.quantity = quantity;
    }

    public String getInvoiceLink() {
        return invoiceLink;
    }

    public void setInvoiceLink(String invoiceLink) {
        this.invoiceLink = invoiceLink;
    }
}
