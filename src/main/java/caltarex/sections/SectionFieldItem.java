package caltarex.sections;

import app.entity.CustomFieldEntity;

import com.zalravo.prototype.presentation.models.customfields.BaseCustomFieldModel;

/**
 * One field row of a card section: its view type, the entity's field model with its values and
 * the account's definition of the field. Rows are matched by id when the list is diffed.
 */
public interface SectionFieldItem {

    String getId();

    int getType();

    BaseCustomFieldModel getBaseCustomFieldModel();

    CustomFieldEntity getAccountCustomFieldEntity();
}
