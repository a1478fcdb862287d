/*
 * Holds a company or contact card's data and carries it between screens, either by the copy
 * constructor or through a Parcel. Custom fields sit in an insertion-ordered map keyed by field
 * id; phones and e-mails are found by code, and getCustomFieldByCodeSmart adds a missing field.
 * Reading phones or e-mails through it can therefore change the map. filterByCode builds the
 * filtered field maps the card shows. writeToParcel and the Parcel constructor must keep the same
 * field order, and lead and contact models do not survive a parcel round trip.
 */
package com.zalravo.prototype.presentation.models.contact;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import app.entity.CustomFieldEntity;
import app.inbox.presentation.Messenger;
import app.messenger.LinkedEntity;
import app.messenger.ResponsibleEntity;
import app.messenger.ResponsibleUserModel;
import caltarex.messenger.MessengerContainer;

import com.zalravo.prototype.presentation.models.BaseModelImpl;
import com.zalravo.prototype.presentation.models.account.UserAccountModel;
import com.zalravo.prototype.presentation.models.customfields.BaseCustomFieldModel;
import com.zalravo.prototype.presentation.models.customfields.BaseCustomFieldValueModel;
import com.zalravo.prototype.presentation.models.lead.BaseLeadModel;
import com.zalravo.prototype.presentation.models.tags.TagModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A company, and the base of ContactModel: type ("company" or "contact"), avatar, custom fields by
 * field id (phones and e-mails are the fields coded PHONE and EMAIL), linked company, linked leads,
 * contacts and tags, and the lead or customer the card was opened from.
 */
public class CompanyModel extends BaseModelImpl implements Parcelable, Serializable, ResponsibleUserModel, ResponsibleEntity, LinkedEntity, MessengerContainer {

    /**
     * Type values compared in getEntityType; PHONE and EMAIL below are matched against each custom
     * field's code.
     */
    public static final String TYPE_COMPANY = "company";
    public static final String TYPE_CONTACT = "contact";
    public static final String CODE_PHONE = "PHONE";
    public static final String CODE_EMAIL = "EMAIL";

    public static final Parcelable.Creator<CompanyModel> CREATOR = new Parcelable.Creator<CompanyModel>() {
        @Override
        public CompanyModel createFromParcel(Parcel in) {
            return new CompanyModel(in);
        }

        @Override
        public CompanyModel[] newArray(int size) {
            return new CompanyModel[size];
        }
    };

    private String type;
    private String avatarLink;
    private String linkedCompanyId;
    private String currentLeadId;
    private String currentCustomerId;
    /**
     * Insertion order is kept, so filtered maps and the parcelled field list follow the order
     * fields were added; fields made by getCustomFieldByCodeSmart use their code as key.
     */
    private Map<String, BaseCustomFieldModel> customFields = new LinkedHashMap<>();
    private List<String> linkedLeadsIds = new ArrayList<>();
    private List<BaseLeadModel> leadModels = new ArrayList<>();
    private List<ContactModel> contactModels = new ArrayList<>();
    private List<TagModel> tags = new ArrayList<>();
    private UserAccountModel responsibleUser;
    private List<Messenger> messengers = new ArrayList<>();

    public CompanyModel() {
    }

    /**
     * A copy of model's own fields; the collections are copied, their elements shared.
     */
    public CompanyModel(CompanyModel model) {
        this.id = model.id;
        this.name = model.name;
        this.type = model.type;
        this.avatarLink = model.avatarLink;
        this.linkedCompanyId = model.linkedCompanyId;
        this.currentLeadId = model.currentLeadId;
        this.currentCustomerId = model.currentCustomerId;
        // A null collection in the source stays null in the copy instead of becoming empty.
        this.customFields = model.customFields != null ? new LinkedHashMap<>(model.customFields) : null;
        this.linkedLeadsIds = model.linkedLeadsIds != null ? new ArrayList<>(model.linkedLeadsIds) : null;
        this.leadModels = model.leadModels != null ? new ArrayList<>(model.leadModels) : null;
        this.contactModels = model.contactModels != null ? new ArrayList<>(model.contactModels) : null;
        this.tags = model.tags != null ? new ArrayList<>(model.tags) : null;
        this.responsibleUser = model.responsibleUser;
        this.messengers = model.messengers != null ? new ArrayList<>(model.messengers) : null;
    }

    /**
     * Reads what writeToParcel writes, in its order; lead and contact models are not parcelled.
     */
    public CompanyModel(Parcel in) {
        // The id comes first, read by BaseModelImpl, matching super.writeToParcel writing it
        // first.
        super(in);
        this.name = in.readString();
        this.type = in.readString();
        this.avatarLink = in.readString();
        this.linkedCompanyId = in.readString();
        this.currentLeadId = in.readString();
        this.currentCustomerId = in.readString();
        // The map is rebuilt from the parcelled list, keyed by each field's id; two fields with
        // one id leave only the later.
        this.customFields = new LinkedHashMap<>();
        for (BaseCustomFieldModel field : in.createTypedArrayList(BaseCustomFieldModel.CREATOR)) {
            this.customFields.put(field.getId(), field);
        }
        this.linkedLeadsIds = in.createStringArrayList();
        this.tags = in.createTypedArrayList(TagModel.CREATOR);
        // The responsible user and the messengers go as Serializable; messengers are always
        // written as an ArrayList, so this cast holds and a null list comes back empty.
        this.responsibleUser = (UserAccountModel) in.readSerializable();
        this.messengers = (ArrayList<Messenger>) in.readSerializable();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.name);
        dest.writeString(this.type);
        dest.writeString(this.avatarLink);
        dest.writeString(this.linkedCompanyId);
        dest.writeString(this.currentLeadId);
        dest.writeString(this.currentCustomerId);
        // A null field map is written as an empty list, so the reader always gets an empty map
        // rather than null.
        dest.writeTypedList(this.customFields != null ? new ArrayList<>(this.customFields.values()) : new ArrayList<BaseCustomFieldModel>());
        dest.writeStringList(this.linkedLeadsIds);
        dest.writeTypedList(this.tags);
        dest.writeSerializable(this.responsibleUser);
        dest.writeSerializable(this.messengers != null ? new ArrayList<>(this.messengers) : new ArrayList<Messenger>());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * 1 for a contact, 3 for a company.
     */
    public int getEntityType() {
        // Anything but "contact", including a null type, gives 3: type "company" gives 3, type
        // "contact" gives 1.
        return TYPE_CONTACT.equals(type) ? 1 : 3;
    }

    public boolean isNewModel() {
        // An empty id counts as new too, where BaseModel.isEmpty only checks for null.
        return TextUtils.isEmpty(id);
    }

    public String getAvatarLink() {
        return avatarLink;
    }

    public void setAvatarLink(String avatarLink) {
        this.avatarLink = avatarLink;
    }

    public String getLinkedCompanyId() {
        return linkedCompanyId;
    }

    public void setLinkedCompanyId(String linkedCompanyId) {
        this.linkedCompanyId = linkedCompanyId;
    }

    public String getCurrentLeadId() {
        return currentLeadId;
    }

    public void setCurrentLeadId(String currentLeadId) {
        this.currentLeadId = currentLeadId;
    }

    public String getCurrentCustomerId() {
        return currentCustomerId;
    }

    public void setCurrentCustomerId(String currentCustomerId) {
        this.currentCustomerId = currentCustomerId;
    }

    public Map<String, BaseCustomFieldModel> getCustomFields() {
        return customFields;
    }

    public void setCustomFields(Map<String, BaseCustomFieldModel> customFields) {
        this.customFields = customFields;
    }

    public List<String> getLinkedLeadsIds() {
        return linkedLeadsIds;
    }

    public void setLinkedLeadsIds(List<String> linkedLeadsIds) {
        this.linkedLeadsIds = linkedLeadsIds;
    }

    public List<BaseLeadModel> getLeadModels() {
        return leadModels;
    }

    public void setLeadModels(List<BaseLeadModel> leadModels) {
        this.leadModels = leadModels;
    }

    public List<ContactModel> getContactModels() {
        return contactModels;
    }

    public void setContactModels(List<ContactModel> contactModels) {
        this.contactModels = contactModels;
    }

    public List<TagModel> getTags() {
        return tags;
    }

    public void setTags(List<TagModel> tags) {
        this.tags = tags;
    }

    /**
     * True when any custom field holds a non-empty value.
     */
    public boolean isHaveFillCustomFields() {
        for (BaseCustomFieldModel field : customFields.values()) {
            for (BaseCustomFieldValueModel value : field.getBaseCustomFieldValueModels()) {
                // A value counts as filled by non-empty text or a non-empty list of values, so a
                // multi-select value with values ["a"] and empty text counts.
                if (!TextUtils.isEmpty(value.getValue()) || (value.getValues() != null && !value.getValues().isEmpty())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * The field with this code; when the model has none, an empty one is added and returned, so
     * phones and e-mails can always be appended to.
     */
    public BaseCustomFieldModel getCustomFieldByCodeSmart(String code) {
        // The first field in insertion order with this code wins when several share one.
        for (BaseCustomFieldModel field : customFields.values()) {
            if (code.equals(field.getCode())) {
                return field;
            }
        }
        // The new field takes the code as its id, name and code, type id 8 and an empty value
        // list; putting it in the map lets later calls find it, and it is parcelled with the rest.
        BaseCustomFieldModel field = new BaseCustomFieldModel(code, code, new ArrayList<>(), 8, code);
        customFields.put(field.getId(), field);
        return field;
    }

    public BaseCustomFieldModel getPhone() {
        return getCustomFieldByCodeSmart(CODE_PHONE);
    }

    public BaseCustomFieldModel getEmail() {
        return getCustomFieldByCodeSmart(CODE_EMAIL);
    }

    public int getContactDataCountByCode(String code) {
        // A code with no field yet gets one added, and the count is 0.
        return getCustomFieldByCodeSmart(code).getBaseCustomFieldValueModels().size();
    }

    public BaseCustomFieldValueModel getDataByIndexCode(int index, String code) {
        // index must lie in 0 to count minus 1, or List.get throws IndexOutOfBoundsException.
        return getCustomFieldByCodeSmart(code).getBaseCustomFieldValueModels().get(index);
    }

    /**
     * Appends a value to the account field's counterpart in this model (created when missing),
     * labelled with the field's first enum.
     */
    public void addContactFieldData(CustomFieldEntity customFieldEntity, String value) {
        // Matched by the account field's id, not by code.
        BaseCustomFieldModel field = customFields.get(customFieldEntity.getId());
        if (field == null) {
            field = new BaseCustomFieldModel(customFieldEntity.getId(), customFieldEntity.getName(), new ArrayList<>(), customFieldEntity.getTypeId(), customFieldEntity.getCode());
            customFields.put(field.getId(), field);
        }
        BaseCustomFieldValueModel valueModel = new BaseCustomFieldValueModel();
        valueModel.setValue(value);
        valueModel.setCode(customFieldEntity.getCode());
        Map<String, String> enums = customFieldEntity.getEnums();
        if (enums != null && !enums.isEmpty()) {
            // The label is the first entry in the enum map's iteration order; without enums the
            // value has no label.
            Map.Entry<String, String> first = enums.entrySet().iterator().next();
            valueModel.setEnumValue(first.getKey());
            valueModel.setName(first.getValue());
        }
        field.getBaseCustomFieldValueModels().add(valueModel);
    }

    public void removeData(BaseCustomFieldValueModel data, String code) {
        // List.remove removes the first element equal to data; when none is equal nothing is
        // removed, though a missing field is still created.
        getCustomFieldByCodeSmart(code).getBaseCustomFieldValueModels().remove(data);
    }

    /**
     * All custom fields except phones.
     */
    public Map<String, BaseCustomFieldModel> getCustomFieldsWithoutPhones() {
        return filterByCode(false, CODE_PHONE);
    }

    /**
     * All custom fields except phones and e-mails, which have their own buttons.
     */
    public Map<String, BaseCustomFieldModel> getCustomFieldsWithoutContacts() {
        return filterByCode(false, CODE_PHONE, CODE_EMAIL);
    }

    /**
     * The phone fields that hold at least one value.
     */
    public Map<String, BaseCustomFieldModel> getCustomFieldsTypeCall() {
        return filterByCode(true, CODE_PHONE);
    }

    /**
     * The e-mail fields that hold at least one value.
     */
    public Map<String, BaseCustomFieldModel> getCustomFieldsTypeMessage() {
        return filterByCode(true, CODE_EMAIL);
    }

    /**
     * The phone values not labelled mobile (enum label MOB).
     */
    public List<BaseCustomFieldValueModel> getContactsNotMobile() {
        List<BaseCustomFieldValueModel> result = new ArrayList<>();
        for (BaseCustomFieldModel field : getCustomFieldsTypeCall().values()) {
            for (BaseCustomFieldValueModel value : field.getBaseCustomFieldValueModels()) {
                // A null label counts as not mobile; values with empty text are skipped.
                if (!"MOB".equals(value.getName()) && !TextUtils.isEmpty(value.getValue())) {
                    result.add(value);
                }
            }
        }
        return result;
    }

    /**
     * With keep true, the result holds fields whose code is one of codes and that have at least
     * one value; with keep false, fields whose code is none of codes, empty ones included. With
     * PHONE holding 2 values, EMAIL none and a NOTE field, (true, PHONE) gives PHONE and (false,
     * PHONE, EMAIL) gives NOTE.
     */
    private Map<String, BaseCustomFieldModel> filterByCode(boolean keep, String... codes) {
        Map<String, BaseCustomFieldModel> result = new LinkedHashMap<>();
        if (customFields == null) {
            return result;
        }
        for (Map.Entry<String, BaseCustomFieldModel> entry : customFields.entrySet()) {
            BaseCustomFieldModel field = entry.getValue();
            boolean matches = false;
            for (String code : codes) {
                matches |= code.equals(field.getCode());
            }
            // For keep false, matches must be false and the value check is skipped; for keep true,
            // matches must be true and the field must hold values.
            if (keep == matches && (!keep || !field.getBaseCustomFieldValueModels().isEmpty())) {
                result.put(entry.getKey(), field);
            }
        }
        return result;
    }

    /**
     * The user responsible for the contact or company.
     */
    @Override
    public UserAccountModel getResponsibleUser() {
        return responsibleUser;
    }

    @Override
    public void setResponsibleUser(UserAccountModel responsibleUser) {
        this.responsibleUser = responsibleUser;
    }
    /**
     * A model fails when one of its custom fields failed the last save check (a required field
     * left empty); the edit rows of a failed model open themselves.
     */
    public boolean isFailed() {
        // A null field map counts as not failed.
        if (customFields != null) {
            for (BaseCustomFieldModel customField : customFields.values()) {
                if (customField.isFailed()) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * The messengers the company or contact is reached through.
     */
    @Override
    public List<Messenger> getMessengers() {
        return messengers;
    }

    @Override
    public void setMessengers(List<Messenger> messengers) {
        this.messengers = messengers;
    }
}
