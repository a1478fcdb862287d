package app.items;

import app.entity.CustomFieldEntity;

import com.zalravo.prototype.presentation.models.contact.CompanyModel;
import com.zalravo.prototype.presentation.models.customfields.BaseCustomFieldValueModel;

import java.util.Map;

/**
 * An edit-form item built on one contact or company model: its rows add and detach the model's
 * field values (phones, e-mails, messengers) and read the account's field settings.
 */
public interface CustomFieldItem<M extends CompanyModel> {

    M getModel();

    /**
     * The entity type the item's editor opens for (the type EntityActionHandler takes).
     */
    int getElementType();

    /**
     * The account's custom field settings for the model's entity, keyed by field id.
     */
    Map<String, CustomFieldEntity> getAccountCustomFields();

    /**
     * Adds an empty value of the field with the given code; the new row goes in at position.
     */
    void addField(int position, String code);

    /**
     * Removes the value shown in the row at position from the field with the given code.
     */
    void onValueDetached(int position, BaseCustomFieldValueModel value, String code);
}
