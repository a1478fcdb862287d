/*
 * Wraps a loaded lead for editing. The constructor copies the lead's card data, and the rest of
 * the editing state is set from outside through setters. Whether the lead is new depends only on
 * its id. Whether it failed depends only on failedFieldsCount, so setting that count back to zero
 * clears the failed state. The contact and company holders and the tag list are plain references
 * that the editing code sets and reads.
 */
package com.zalravo.prototype.presentation.models.lead;

import app.chat.ExcludeField;
import app.chat.icons.AccountCurrentHelper;

import com.zalravo.prototype.presentation.models.account.UserAccountModel;
import com.zalravo.prototype.presentation.models.contact.CompanyModel;
import com.zalravo.prototype.presentation.models.contact.ContactModel;
import com.zalravo.prototype.presentation.models.contact.EditModelCompanyHolderImpl;
import com.zalravo.prototype.presentation.models.contact.EditModelContactHolderImpl;
import com.zalravo.prototype.presentation.models.tags.TagModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Editable lead that also carries the contact and company edit holders, the tags offered for
 * selection, the budget's required-status rule and the count of required fields left empty.
 */
public class FullLeadModelEditable extends FullLeadModel {

    @ExcludeField
    private EditModelContactHolderImpl<ContactModel> editModelContactHolder;
    @ExcludeField
    private EditModelCompanyHolderImpl<CompanyModel> editModelCompanyHolder;
    private boolean isChangeLinkedEntities;
    private UserAccountModel changedResponsibleUser;
    @ExcludeField
    private List<TagModel> availableTags = new ArrayList<>();
    /**
     * Following LeadStatusModel's rule form, its statuses map lists, by pipeline id, the statuses
     * at which the budget is required.
     */
    private LeadStatusModel budgetStatusModel;
    /**
     * isFailed reads only this count: a value of 3 makes the lead failed until it is set back to
     * 0, and 0 or any negative number means not failed.
     */
    private int failedFieldsCount;
    private int accountVersion;

    public FullLeadModelEditable(FullLeadModel model) {
        // super(model) goes through FullLeadModel(BaseLeadModel), which fills only the
        // BaseLeadModel part and leaves pipelines, statuses and linked leads empty. They are set
        // again here, and the setters take the source's own collections, so a change to them shows
        // in both models.
        super(model);
        setPipelines(model.getPipelines());
        setPipeline(model.getPipeline());
        setLinkedLeads(model.getLinkedLeads());
        setCustomFields(model.getCustomFields());
    }

    /** Custom fields have no per-status visibility in the account data, so all stay shown. */
    public void updateCustomFieldsVisibility(AccountCurrentHelper session) {
    }

    public EditModelContactHolderImpl<ContactModel> getEditModelContactHolder() {
        return editModelContactHolder;
    }

    public void setEditModelContactHolder(EditModelContactHolderImpl<ContactModel> editModelContactHolder) {
        this.editModelContactHolder = editModelContactHolder;
    }

    public EditModelCompanyHolderImpl<CompanyModel> getEditModelCompanyHolder() {
        return editModelCompanyHolder;
    }

    public void setEditModelCompanyHolder(EditModelCompanyHolderImpl<CompanyModel> editModelCompanyHolder) {
        this.editModelCompanyHolder = editModelCompanyHolder;
    }

    public boolean isChangeLinkedEntities() {
        return isChangeLinkedEntities;
    }

    public UserAccountModel getChangedResponsibleUser() {
        return changedResponsibleUser;
    }

    public List<TagModel> getAvailableTags() {
        return availableTags;
    }

    public void setAvailableTags(List<TagModel> availableTags) {
        this.availableTags = availableTags;
    }

    public LeadStatusModel getBudgetStatusModel() {
        return budgetStatusModel;
    }

    public void setBudgetStatusModel(LeadStatusModel budgetStatusModel) {
        this.budgetStatusModel = budgetStatusModel;
    }

    /** A lead not saved yet (no id). */
    public boolean isNewModel() {
        // TextUtils.isEmpty counts both a null id and an empty id as not saved.
        return android.text.TextUtils.isEmpty(getId());
    }

    /** A lead whose last save was refused for empty required fields. */
    public boolean isFailed() {
        return failedFieldsCount > 0;
    }

    public int getFailedFieldsCount() {
        return failedFieldsCount;
    }

    public void setFailedFieldsCount(int failedFieldsCount) {
        this.failedFieldsCount = failedFieldsCount;
    }

    public int getAccountVersion() {
        return accountVersion;
    }

    public void setAccountVersion(int accountVersion) {
        this.accountVersion = accountVersion;
    }
}
