/*
 * A plain mutable bean with no logic of its own: every field starts at its Java default (null, 0
 * or false) and changes only through its setter, so any field may still be unset when read.
 * Because the class is Serializable, Java serialization writes the whole object, including the map
 * of custom fields and the price model. Serialization then fails if the objects actually stored
 * there are not serializable.
 */
package com.zalravo.prototype.presentation.modules.customers.edit.model.viewmodel;

import com.zalravo.prototype.presentation.models.core.PriceModel;
import com.zalravo.prototype.presentation.models.customfields.BaseCustomFieldModel;

import java.io.Serializable;
import java.util.Map;

/**
 * A catalog element as the customer and card edit screens hold it: the element, its catalog, its
 * custom fields and price, whether it is linked to the entity and in what quantity.
 */
public class CatalogElementModel implements Serializable {
    private String id;
    private String catalogId;
    private String catalogType;
    private String catalogStatus;
    private String name;
    private long dateCreate;
    private String articleNumber;
    /**
     * Custom field models keyed by string. The setter stores the given map itself and the getter
     * hands that same map back, so a change made through either reference changes this model.
     */
    private Map<String, BaseCustomFieldModel> customFields;
    private PriceModel priceModel;
    private boolean linked;
    /**
     * A float, so fractional amounts are kept. It is 0 until set, and nothing here keeps it in
     * step with the linked flag, so an unlinked element can still carry a quantity.
     */
    private float quantity;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCatalogId() {
        return catalogId;
    }

    public void setCatalogId(String catalogId) {
        this.catalogId = catalogId;
    }

    public String getCatalogType() {
        return catalogType;
    }

    public void setCatalogType(String catalogType) {
        this.catalogType = catalogType;
    }

    public String getCatalogStatus() {
        return catalogStatus;
    }

    public void setCatalogStatus(String catalogStatus) {
        this.catalogStatus = catalogStatus;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getDateCreate() {
        return dateCreate;
    }

    public void setDateCreate(long dateCreate) {
        this.dateCreate = dateCreate;
    }

    public String getArticleNumber() {
        return articleNumber;
    }

    public void setArticleNumber(String articleNumber) {
        this.articleNumber = articleNumber;
    }

    public Map<String, BaseCustomFieldModel> getCustomFields() {
        return customFields;
    }

    public void setCustomFields(Map<String, BaseCustomFieldModel> customFields) {
        this.customFields = customFields;
    }

    public PriceModel getPriceModel() {
        return priceModel;
    }

    public void setPriceModel(PriceModel priceModel) {
        this.priceModel = priceModel;
    }

    public boolean isLinked() {
        return linked;
    }

    public void setLinked(boolean linked) {
        this.linked = linked;
    }

    public float getQuantity() {
        return quantity;
    }

    public void setQuantity(float quantity) {
        this.quantity = quantity;
    }
}
