package app.field;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import app.fields.FieldModel;
import app.views.FieldViewPair;

import caltarex.customfield.holders.TextFieldViewHolder;

import com.zalravo.prototype.presentation.models.customfields.CustomFieldHolder;
import com.google.android.material.textfield.TextInputLayout;

/**
 * Number field (a price of a catalog element among them): typed in like a text field; a price
 * shows its currency after the field's name.
 */
public class NumericFieldViewHolder extends TextFieldViewHolder {

    public NumericFieldViewHolder(View itemView, FieldViewPair<EditText, TextInputLayout> viewPair) {
        super(itemView, viewPair);
    }

    /**
     * A row of a fields list, bound from its field item.
     */
    public void bind(FieldModel item) {
        bind(new CustomFieldHolder(item.getType(), item.getBaseCustomFieldModel(), item.getAccountCustomFieldEntity()));
    }

    public void bind(CustomFieldHolder fieldHolder, String currencyCode) {
        bind(fieldHolder);
        TextInputLayout caption = getViewPair().getCaption();
        if (caption != null && !TextUtils.isEmpty(currencyCode)) {
            caption.setHint(customField.getName() + ", " + currencyCode);
        }
    }
}
