/*
 * Drives the company block of a card edit list in a RecyclerView by mapping flat adapter positions
 * onto rows. A caption row comes first, followed either by one contact row in view mode or, in
 * edit mode, by an auto-complete row, phone rows, email rows and custom-field rows. The shared
 * HasCompanies holder supplies the company: initEditModel takes its first entry, or builds a blank
 * company and enters edit mode when the list is empty. getItemViewType, onCreateViewHolder and
 * onBindViewHolder follow the same row order and hand sub-ranges to the phone, email and
 * custom-field sections. The attach, detach, edit and expand calls change state first and then
 * send matching change, insert or remove notifications.
 */
package com.zalravo.prototype.presentation.modules.customers.card.edit.section;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.contacts.ContactViewHolder;
import app.chat.icons.AccountCurrentHelper;
import app.chat.icons.CustomFieldMapper;
import app.chat.icons.ResourceUtils;
import app.companies.HasCompanies;
import caltarex.customfield.holders.EntityViewHolder;
import app.presenter.CardEditPresenter;
import caltarex.recycler.ObservableRecyclerAdapter;
import app.entity.CustomFieldEntity;

import com.zalravo.prototype.presentation.adapter.lead.edit.vh.CaptionViewHolder;
import com.zalravo.prototype.presentation.adapter.viewholder.ContactAutoCompleteViewHolder;
import com.zalravo.prototype.presentation.models.contact.CompanyModel;
import com.zalravo.prototype.presentation.models.customfields.BaseCustomFieldModel;
import com.zalravo.prototype.presentation.modules.card.model.info.section.EditCustomFieldsSection;
import com.obviren.mobile.R;

import java.util.List;
import java.util.Map;

public class EditCompanySection extends BaseCompanySection<CompanyModel> {
    public static final Parcelable.Creator<EditCompanySection> CREATOR = new Parcelable.Creator<EditCompanySection>() {
        @Override
        public EditCompanySection createFromParcel(Parcel in) {
            return new EditCompanySection(in);
        }

        @Override
        public EditCompanySection[] newArray(int size) {
            return new EditCompanySection[size];
        }
    };
    /**
     * Only index 0 of this holder is used as the section's company; attach replaces that entry and
     * detach removes it.
     */
    private HasCompanies hasCompanies;

    public EditCompanySection(HasCompanies hasCompanies, AccountCurrentHelper accountCurrentHelper, CardEditPresenter cardEditPresenter) {
        super(accountCurrentHelper, cardEditPresenter, ResourceUtils.getString(R.string.company), 3);
        this.hasCompanies = hasCompanies;
        // Runs last because initEditModel reads hasCompanies, which must already be assigned.
        initEditModel();
    }

    /**
     * The model's own fields are merged with the account's company field definitions and written
     * back, so later reads see the merged list, while the custom section gets only the filtered
     * subset. PHONE and EMAIL fields must exist, since their ids are read directly to find the
     * matching account definition.
     */
    private void initEditCustomFieldSection(CompanyModel companyModel) {
        CustomFieldMapper fieldWorker = CustomFieldMapper.INSTANCE;
        List<BaseCustomFieldModel> customFields = fieldWorker.mergeCustomFields(companyModel.getCustomFields(), getAccountCustomFields(), false);
        companyModel.setCustomFields(customFields);
        customFieldSection = new EditCustomFieldsSection(fieldWorker.filterCustomFields(companyModel.getCustomFields(), getAccountCustomFields()), cardEditPresenter);
        Map<String, CustomFieldEntity> customFieldEntityMap = accountCurrentHelper.getCache().getCustomFields().getCompanies();
        BaseCustomFieldModel phones = companyModel.getCustomFieldByCodeSmart("PHONE");
        BaseCustomFieldModel emails = companyModel.getCustomFieldByCodeSmart("EMAIL");
        phoneSection = new ContactDataSection("PHONE", phones, customFieldEntityMap, accountCurrentHelper, customFieldEntityMap.get(phones.getId()), this);
        emailSection = new ContactDataSection("EMAIL", emails, customFieldEntityMap, accountCurrentHelper, customFieldEntityMap.get(emails.getId()), this);
    }


    @Override
    public void expandEditMode(int position, RecyclerView.Adapter adapter) {
        expanded = true;
        adapter.notifyItemChanged(position);
        adapter.notifyItemRangeInserted(position + 1, customFieldSection.getItemCount() - 1);
    }

    @Override
    public int getEditFieldsCount() {
        // Counts the rows after the caption: phones, one auto-complete row, emails, then either
        // all custom fields or one expand row. For example, 2 phones, 1 email and collapsed fields
        // give 2 + 1 + 1 + 1 = 5.
        return phoneSection.getItemCount() + 1 + emailSection.getItemCount() + (expanded ? customFieldSection.getItemCount() : 1);
    }

    public EditCompanySection(Parcel in) {
        // Reads must follow the order writeToParcel writes: base state first, then hasCompanies.
        super(in);
        hasCompanies = (HasCompanies) in.readSerializable();
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return 47;
        }
        position = position - 1;
        if (!isEditMode) {
            return 48;
        }
        if (position == 0) {
            return 49;
        }
        position--;
        if (position < phoneSection.getItemCount()) {
            return phoneSection.getItemViewType(position);
        } else {
            position -= phoneSection.getItemCount();
        }
        if (position < emailSection.getItemCount()) {
            return emailSection.getItemViewType(position);
        } else {
            position -= emailSection.getItemCount();
        }
        return expanded ? customFieldSection.getItemViewType(position) : 56;
    }

    @Override
    public int getItemCount() {
        // Outside edit mode the section is exactly two rows: the caption and the contact row.
        return 1 + (isEditMode ? getEditFieldsCount() : 1);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position, RecyclerView.Adapter adapter) {
        switch (viewHolder.getItemViewType()) {
            case 47:
                CaptionViewHolder captionViewHolder = (CaptionViewHolder) viewHolder;
                captionViewHolder.setCaption(ResourceUtils.getString(R.string.company));
                break;
            case 48:
                // The adapter must be an ObservableRecyclerAdapter, because its swipe helper is
                // attached to this row right after binding.
                ContactViewHolder contactViewHolder = (ContactViewHolder) viewHolder;
                contactViewHolder.bind(this, model, accountCurrentHelper.hasRights(3, 3, model), adapter, false);
                ((ObservableRecyclerAdapter) adapter).helper.bind(contactViewHolder.swipeLayout, position);
                break;
            case 49:
                ((ContactAutoCompleteViewHolder) viewHolder).bind(hasCompanies, this, cardEditPresenter::onAutoCompleteSelected,
                        accountCurrentHelper.hasRights(1, 3, null), adapter);
                break;
            case 56:
                EntityViewHolder expandViewHolder = (EntityViewHolder) viewHolder;
                expandViewHolder.bindCompanyItem(this, accountCurrentHelper.hasRights(1, getModel().getEntityType(), getModel()), adapter);
                break;
        }
        // skip the caption and the auto-complete rows
        position = position - 1 - 1;
        // The sub-sections stay null until initEditCustomFieldSection has run, which happens when
        // initEditModel loaded an existing company. The range checks keep negative or out-of-block
        // positions away from each section.
        if (phoneSection != null) {
            if (position >= 0 && position < phoneSection.getItemCount()) {
                phoneSection.onBindViewHolder(viewHolder, position, adapter);
            }
            position -= phoneSection.getItemCount();
        }
        if (emailSection != null) {
            if (position >= 0 && position < emailSection.getItemCount()) {
                emailSection.onBindViewHolder(viewHolder, position, adapter);
            }
            position -= emailSection.getItemCount();
        }
        if (customFieldSection != null && position >= 0) {
            customFieldSection.onBindViewHolder(viewHolder, position, adapter);
        }
    }

    @Override
    public void addEditModel(int position, RecyclerView.Adapter adapter) {
    }

    @Override
    public CompanyModel getNewModel() {
        // Also builds the phone, email and custom-field sections around the blank company, so they
        // match the model being returned.
        CompanyModel newCompanyModel = new CompanyModel();
        newCompanyModel.setType("company");
        initEditCustomFieldSection(newCompanyModel);
        return newCompanyModel;
    }

    @Override
    public Map<String, CustomFieldEntity> getAccountCustomFields() {
        // Company field definitions are keyed by field id, as the phone and email lookups use
        // them.
        return accountCurrentHelper.getCache().getCustomFields().getCompanies();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The result stays null when the type is not one of this section's own and the section is
        // not in edit mode.
        RecyclerView.ViewHolder viewHolder = null;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            case 47:
                viewHolder = new CaptionViewHolder(inflater.inflate(R.layout.lead_edit_custom_header_container, parent, false));
                break;
            case 49:
                viewHolder = new ContactAutoCompleteViewHolder(inflater.inflate(R.layout.lead_edit_auto_complete_text_view, parent, false));
                break;
            case 48:
                View contactViewHolder = inflater.inflate(R.layout.lead_edit_contact_view_holder, parent, false);
                viewHolder = new ContactViewHolder(contactViewHolder);
                break;
            case 56:
                View view = inflater.inflate(R.layout.lead_edit_expand_item, parent, false);
                viewHolder = new EntityViewHolder(view);
                break;

        }
        // Other types go to phoneSection first, then to customFieldSection; emailSection is not
        // asked.
        if (viewHolder == null && isEditMode) {
            viewHolder = phoneSection.onCreateViewHolder(parent, viewType);
            if (viewHolder == null) {
                viewHolder = customFieldSection.onCreateViewHolder(parent, viewType);
            }
        }
        return viewHolder;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeSerializable(hasCompanies);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void attachModelFromEdit(CompanyModel oldModel, int position, RecyclerView.Adapter adapter) {
        // The count is taken before the state changes, so the removal matches the rows on screen.
        // The edit rows collapse into one contact row: for example, 5 edit rows give one change
        // and 4 removals.
        int editCount = getEditFieldsCount();
        hasCompanies.getCompanyModels().clear();
        hasCompanies.getCompanyModels().add(oldModel);
        model = oldModel;
        isEditMode = false;
        cacheModel(model);
        adapter.notifyItemChanged(position);
        adapter.notifyItemRangeRemoved(position + 1, editCount - 1);
    }

    @Override
    public void detachViewModel(CompanyModel detachedModel, int position, RecyclerView.Adapter adapter) {
        // Expects at least one company in the list. Once it is emptied, initEditModel creates a
        // blank company and switches to edit mode before the adapter is updated.
        hasCompanies.getCompanyModels().remove(0);
        initEditModel();
        updateEditAdapterToEditMode(position, adapter);
    }

    @Override
    public void editViewModel(CompanyModel oldModel, int position, RecyclerView.Adapter adapter) {
        isEditMode = true;
        // The sub-sections are rebuilt around the existing company before the adapter switches, so
        // the edit row counts are already known.
        initEditCustomFieldSection(oldModel);
        updateEditAdapterToEditMode(position, adapter);
    }

    @Override
    public CompanyModel getCachedModel() {
        return cachedModel;
    }

    @Override
    public void initEditModel() {
        // An empty list means no company is linked, so editing starts on a blank, collapsed
        // company. Otherwise the first company is used and the edit flag and sub-sections are left
        // as they are.
        if (hasCompanies.getCompanyModels().size() == 0) {
            isEditMode = true;
            model = getNewModel();
            expanded = false;
        } else {
            model = (CompanyModel) hasCompanies.getCompanyModels().get(0);
        }
        cacheModel(model);
    }

    @Override
    public CompanyModel getModel() {
        return model;
    }
}
