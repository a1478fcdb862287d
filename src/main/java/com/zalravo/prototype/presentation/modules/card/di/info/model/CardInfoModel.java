package com.zalravo.prototype.presentation.modules.card.di.info.model;

import com.zalravo.prototype.presentation.core.view.view_model.PreparebleModelImpl;
import com.zalravo.prototype.presentation.models.customfields.BaseCustomFieldModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Model of a card's info section; it is prepared once the card's data has been loaded.
 */
public class CardInfoModel extends PreparebleModelImpl {

    /** The entity's own fields that have a value, in the card's order. */
    private List<BaseCustomFieldModel> fields = new ArrayList<>();

    public List<BaseCustomFieldModel> getFields() {
        return fields;
    }

    public void setFields(List<BaseCustomFieldModel> fields) {
        this.fields = fields;
    }
}
