package com.zalravo.prototype.presentation.modules.card.invoices.model;

import app.entity.CustomFieldEntity;

import com.zalravo.prototype.presentation.models.customfields.BaseCustomFieldModel;
import com.zalravo.prototype.presentation.modules.catalogs.presentation.model.CatalogListElementModel;

import java.util.LinkedHashMap;

/**
 * An invoice (an element of an invoices catalog) as its card shows it: the element's own data, the
 * element it was opened from, its status (the BILL_STATUS field, its chosen enum and name), its
 * fields split into the card's groups, and the totals worked out from its items.
 */
public class FullInvoicesModel extends CatalogListElementModel {

    private CatalogListElementModel catalogListElementModel;
    private CustomFieldEntity fieldStatuses;
    private String statusFieldId;
    private String statusEnumId;
    private String statusName;
    private LinkedHashMap<String, BaseCustomFieldModel> customFields = new LinkedHashMap<>();
    private LinkedHashMap<String, BaseCustomFieldModel> customFieldsItems = new LinkedHashMap<>();
    private LinkedHashMap<String, BaseCustomFieldModel> linkedEntityFields = new LinkedHashMap<>();
    private double totalSum;
    private double totalDiscount;

    public FullInvoicesModel() {
    }

    /**
     * An invoice known only by its id, to be loaded.
     */
    public FullInvoicesModel(String id) {
        setId(id);
    }

    /**
     * Takes over the list element's data and keeps the element, so the list row can be updated
     * after a change on the card.
     */
    public FullInvoicesModel(CatalogListElementModel element) {
        this.catalogListElementModel = element;
        setId(element.getId());
        setCatalogId(element.getCatalogId());
        setName(element.getName());
        setType(element.getType());
        setTags(element.getTags());
        setFields(element.getFields());
        this.linkedFields = element.linkedFields;
        setPrice(element.getPrice());
        setAmount(element.getAmount());
        setStatus(element.getStatus());
        setSpannableName(element.getSpannableName());
        setCurrencyCode(element.getCurrencyCode());
        setDateCreate(element.getDateCreate());
        setInvoiceLink(element.getInvoiceLink());
        setCatalogRights(element.getCatalogRights());
    }

    public CatalogListElementModel getCatalogListElementModel() {
        return catalogListElementModel != null ? catalogListElementModel : this;
    }

    /** The catalog's BILL_STATUS field, whose enums are the statuses an invoice can take. */
    public CustomFieldEntity getFieldStatuses() {
        return fieldStatuses;
    }

    public void setFieldStatuses(CustomFieldEntity fieldStatuses) {
        this.fieldStatuses = fieldStatuses;
    }

    public String getStatusFieldId() {
        return statusFieldId;
    }

    public void setStatusFieldId(String statusFieldId) {
        this.statusFieldId = statusFieldId;
    }

    public String getStatusEnumId() {
        return statusEnumId;
    }

    public void setStatusEnumId(String statusEnumId) {
        this.statusEnumId = statusEnumId;
    }

    public String getStatusName() {
        return statusName;
    }

    public void setStatusName(String statusName) {
        this.statusName = statusName;
    }

    public LinkedHashMap<String, BaseCustomFieldModel> getCustomFields() {
        return customFields;
    }

    public void setCustomFields(LinkedHashMap<String, BaseCustomFieldModel> customFields) {
        this.customFields = customFields;
    }

    public LinkedHashMap<String, BaseCustomFieldModel> getCustomFieldsItems() {
        return customFieldsItems;
    }

    public void setCustomFieldsItems(LinkedHashMap<String, BaseCustomFieldModel> customFieldsItems) {
        this.customFieldsItems = customFieldsItems;
    }

    public LinkedHashMap<String, BaseCustomFieldModel> getLinkedEntityFields() {
        return linkedEntityFields;
    }

    public void setLinkedEntityFields(LinkedHashMap<String, BaseCustomFieldModel> linkedEntityFields) {
        this.linkedEntityFields = linkedEntityFields;
    }

    public double getTotalSum() {
        return totalSum;
    }

    public void setTotalSum(double totalSum) {
        this.totalSum = totalSum;
    }

    public double getTotalDiscount() {
        return totalDiscount;
    }

    public void setTotalDiscount(double totalDiscount) {
        this.totalDiscount = totalDiscount;
    }
}
