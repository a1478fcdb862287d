package app.messenger;

import com.zalravo.prototype.presentation.models.customfields.BaseCustomFieldModel;

import java.util.Map;

/**
 * A model whose custom-field values, keyed by field id, are edited together with it.
 */
public interface CustomFieldsModel {

    Map<String, BaseCustomFieldModel> getCustomFields();

    void setCustomFields(Map<String, BaseCustomFieldModel> customFields);
}
