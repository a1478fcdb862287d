/*
 * Holds the contact or company being edited and maps list adapter positions onto its rows: phones
 * and emails come from the wrapped model, and the custom-field rows are rebuilt in setModel from
 * the model's fields and the subclass's account field definitions. The row counts (getFieldsCount
 * and its short and full variants) and getViewHolderType must describe the same layout, and
 * fullMode switches both between the two layouts. The ContactDataProvider calls are forwarded to
 * model, and only the count query tolerates a missing model. A Parcel carries only the adapter
 * bookkeeping and the custom-field holders, while Java serialization also carries model and
 * cachedModel but never the transient accountEntity.
 */
package com.zalravo.prototype.presentation.models.contact;

import android.os.Parcel;
import android.os.Parcelable;

import app.chat.icons.CustomFieldMapper;
import app.messenger.ContactDataProvider;
import app.entity.AccountEntity;
import app.entity.CustomFieldEntity;

import com.zalravo.prototype.data.util.SerialUtils;
import com.zalravo.prototype.presentation.models.customfields.BaseCustomFieldModel;
import com.zalravo.prototype.presentation.models.customfields.BaseCustomFieldValueModel;
import com.zalravo.prototype.presentation.models.customfields.CustomFieldHolder;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public abstract class EditModelHolder<T extends CompanyModel & Serializable> implements Parcelable, ContactDataProvider, Serializable {

    /**
     * Counts the single expand button row; getShortModeFieldsCount adds it and
     * getFullModeFieldsCount takes it out again.
     */
    public static final int EXPAND_BUTTON = 1;
    /**
     * Fixed short-mode rows besides the expand button, matching the header, phone add button and
     * email add button in getViewHolderType, so 3.
     */
    public static final int SHORT_STATIC_FIELDS_COUNT = (EXPAND_BUTTON + 2);

    /**
     * Transient, so both Java serialization and the Parcel constructor leave it null;
     * setAccountEntity has to restore it.
     */
    public transient AccountEntity accountEntity;

    public T model;
    public T cachedModel;

    /**
     * First adapter position of this block; clean resets it to -1, while a new instance starts at
     * 0.
     */
    private int startAdapterPosition;
    public int fieldsCount;
    public boolean fullMode;

    /**
     * -1 means no row is being edited, and clean returns to this value.
     */
    public int editPosition = -1;

    public boolean newContact = false;

    /**
     * One holder per custom-field row in full mode; setModel replaces the list whenever it gets a
     * non-null model.
     */
    public List<CustomFieldHolder> contactCustomFieldHolders;

    /**
     * Supplies the account-level field definitions that setModel passes to CustomFieldMapper
     * together with the model's own custom fields.
     */
    public abstract Map<String, CustomFieldEntity> getAccountCustomFields();

    public EditModelHolder(AccountEntity accountEntity) {
        this.accountEntity = accountEntity;
        contactCustomFieldHolders = new ArrayList<>();
    }

    public static int getShortStaticFieldsCount() {
        return SHORT_STATIC_FIELDS_COUNT;
    }

    /**
     * Drops both models and both positions but keeps the custom-field holders, fullMode and
     * newContact; afterwards isActive is false.
     */
    public void clean() {
        model = null;
        cachedModel = null;
        editPosition = -1;
        startAdapterPosition = -1;
    }

    public boolean isNewContact() {
        return newContact;
    }

    public void setNewContact(boolean newContact) {
        this.newContact = newContact;
    }

    /**
     * Returns 0 without a model, so getViewHolderType can still lay out the header and the two
     * add-button rows before any model is set.
     */
    @Override
    public int getContactDataCountByCode(String code) {
        if (isActive()) {
            return model.getContactDataCountByCode(code);
        } else {
            return 0;
        }
    }

    /**
     * Unlike the count query, this method and the forwarders below dereference model directly and
     * throw NullPointerException when it is null.
     */
    public BaseCustomFieldModel getBaseCustomFieldModelByCode(String code) {
        return model.getCustomFieldByCodeSmart(code);
    }

    @Override
    public void addContactFieldData(CustomFieldEntity customFieldEntity, String value) {
        model.addContactFieldData(customFieldEntity, value);
    }

    @Override
    public void removeData(BaseCustomFieldValueModel data, String value) {
        model.removeData(data, value);
    }

    @Override
    public BaseCustomFieldValueModel getDataByIndexCode(int index, String code) {
        return model.getDataByIndexCode(index, code);
    }

    public List<BaseCustomFieldValueModel> getBaseCustomFieldValueModels(BaseCustomFieldModel baseCustomFieldModel) {
        return baseCustomFieldModel.getBaseCustomFieldValueModels();
    }

    public boolean isActive() {
        return (model != null);
    }

    public boolean isFullMode() {
        return fullMode;
    }

    public boolean isActiveAndFullMode() {
        return isActive() && isFullMode();
    }

    /**
     * The null check is needed because both mode counts read the phone and email lists from model.
     */
    public int getFieldsCount() {
        if (model == null) {
            return 0;
        }
        return fullMode ? getFullModeFieldsCount() : getShortModeFieldsCount();
    }

    public int getStartAdapterPosition() {
        return startAdapterPosition;
    }

    public void setStartAdapterPosition(int startAdapterPosition) {
        this.startAdapterPosition = startAdapterPosition;
    }

    // Order: header, phones, phone add button, emails, email add button,
    // then either the full mode fields or the expand button.
    public int getViewHolderType(int position) {
        // The position walks through the sections by subtracting each section's size; with 2
        // phones and 1 email, 0 gives 49, 1 and 2 give 53, 3 gives 50, 4 gives 54, 5 gives 51, and
        // 6 gives 56 in short mode.
        if (position == 0) {
            return 49;
        }
        position--;
        int phoneCount = getContactDataCountByCode("PHONE");
        if (position < phoneCount) {
            return 53;
        }

        position -= phoneCount;
        if(position == 0) {
            return 50;
        }

        position--;
        int emailCount = getContactDataCountByCode("EMAIL");
        if (position  < emailCount) {
            return 54;
        }

        position -= emailCount;
        if(position == 0) {
            return 51;
        }

        position--;
        // In full mode the offset remaining after the email add button, counted from 0, goes to
        // the subclass; a -1 from it, or any short-mode offset past the expand button, falls
        // through to -1.
        if(isFullMode()) {
            int fullModeViewHolderType = getFullModeViewHolderType(position);
            if (fullModeViewHolderType != -1) return fullModeViewHolderType;
        } else if(position == 0 ){
            return 56;
        }

        return -1;
    }

    public abstract int getFullModeViewHolderType(int position);

    public int getFullModeFieldsCount() {
        // Removes the expand button and adds one row per custom-field holder, so 2 phones, 1 email
        // and 3 holders give 7 - 1 + 3 = 9.
        return getShortModeFieldsCount() - 1 + getContactCustomFieldsCount();
    }

    public int getShortModeFieldsCount() {
        // 3 static rows plus the expand button plus one row per phone value and per email value,
        // so 2 phones and 1 email give 7.
        return SHORT_STATIC_FIELDS_COUNT + EXPAND_BUTTON + (getBaseCustomFieldValueModels(model.getPhone()).size()) + (getBaseCustomFieldValueModels(model.getEmail()).size());
    }

    public int getContactCustomFieldsCount() {
        return contactCustomFieldHolders.size();
    }

    public List<CustomFieldHolder> getCustomFieldHolders() {
        return contactCustomFieldHolders;
    }

    public T getModel() {
        return model;
    }

    public void setModel(T model) {
        this.model = model;
        if (model != null) {
            // A null model skips this, so the holders built for the previous model stay in place.
            contactCustomFieldHolders = CustomFieldMapper.toCustomFieldHolders(model.getCustomFields(), getAccountCustomFields());
            for (Iterator<CustomFieldHolder> iterator = contactCustomFieldHolders.iterator(); iterator.hasNext(); ) {
                CustomFieldHolder field = iterator.next();
                // Holders of type 8 are removed through the iterator, which avoids the
                // ConcurrentModificationException that removing inside a for-each loop would
                // raise.
                if (field.getType() == 8) {
                    iterator.remove();
                }
            }
        }
    }

    public T getCachedModel() {
        return cachedModel;
    }

    public void setAccountEntity(AccountEntity accountEntity) {
        this.accountEntity = accountEntity;
    }

    public boolean getFullMode() {
        return fullMode;
    }

    public void setFullMode(boolean fullMode) {
        this.fullMode = fullMode;
    }

    public int getEditPosition() {
        return editPosition;
    }

    public void setEditPosition(int editPosition) {
        this.editPosition = editPosition;
    }

    public void setFieldsCount(int fieldsCount) {
        this.fieldsCount = fieldsCount;
    }

    public void cacheModel() {
        // The cast is unchecked and depends on cloneObject returning the same type it was given;
        // T's Serializable bound is what allows model to be passed to it.
        cachedModel = (T) SerialUtils.cloneObject(model);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order must match the Parcel constructor exactly; model, cachedModel, newContact and
        // accountEntity are not written, so a restored holder stays inactive until setModel is
        // called.
        dest.writeInt(this.startAdapterPosition);
        dest.writeInt(this.fieldsCount);
        dest.writeByte(this.fullMode ? (byte) 1 : (byte) 0);
        dest.writeTypedList(this.contactCustomFieldHolders);
        dest.writeInt(this.editPosition);
    }

    /**
     * Reads the fields in write order and takes the custom-field holders directly from the Parcel,
     * without going through setModel.
     */
    public EditModelHolder(Parcel in) {
        this.startAdapterPosition = in.readInt();
        this.fieldsCount = in.readInt();
        this.fullMode = in.readByte() != 0;
        this.contactCustomFieldHolders = in.createTypedArrayList(CustomFieldHolder.CREATOR);
        this.editPosition = in.readInt();
    }
}
