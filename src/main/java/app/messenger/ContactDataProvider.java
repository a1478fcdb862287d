package app.messenger;

import app.entity.CustomFieldEntity;

import com.zalravo.prototype.presentation.models.customfields.BaseCustomFieldValueModel;

/**
 * The contact data (phones, emails and the like, each a custom field with a code) of a model
 * being edited, as the contact data rows read and change it.
 */
public interface ContactDataProvider {

    /**
     * How many values the field with the given code holds.
     */
    int getContactDataCountByCode(String code);

    void addContactFieldData(CustomFieldEntity customFieldEntity, String value);

    void removeData(BaseCustomFieldValueModel data, String value);

    /**
     * The index-th value of the field with the given code.
     */
    BaseCustomFieldValueModel getDataByIndexCode(int index, String code);
}
