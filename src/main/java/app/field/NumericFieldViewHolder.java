package app.field;

import android.text.TextUtils;
import android.text.method.DigitsKeyListener;
import android.view.View;
import android.widget.EditText;
import app.chat.icons.CurrencyUtils;
import app.fields.FieldModel;
import app.views.FieldViewPair;
import caltarex.customfield.holders.TextFieldViewHolder;
import com.google.android.material.textfield.TextInputLayout;
import com.zalravo.prototype.presentation.models.customfields.CustomFieldHolder;

/**
 * Price custom field: a signed decimal typed into a text field, captioned with the currency of the
 * element it belongs to.
 */
public class NumericFieldViewHolder extends TextFieldViewHolder {

    public NumericFieldViewHolder(View itemView, FieldViewPair<EditText, TextInputLayout> viewPair) {
        super(itemView, viewPair);
        viewPair.getValue().setKeyListener(DigitsKeyListener.getInstance(true, true));
    }

    /**
     * A row of a fields list, bound from its field item.
     */
    public void bind(FieldModel item) {
        bind(new CustomFieldHolder(item.getType(), item.getBaseCustomFieldModel(), item.getAccountCustomFieldEntity()));
    }

    /**
     * Without a currency code the caption is the field's name alone.
     */
    public void bind(CustomFieldHolder fieldHolder, String currencyCode) {
        bind(fieldHolder);
        if (!TextUtils.isEmpty(currencyCode)) {
            getViewPair().getCaption().setHint(customField.getName() + ", " + CurrencyUtils.getCurrencySymbol(currencyCode));
        }
    }
}
