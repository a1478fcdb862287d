package caltarex.customfield.holders;

import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import app.chat.icons.ResourceUtils;
import app.fields.BaseFieldViewHolder;
import app.views.FieldViewPair;
import com.google.android.material.textfield.TextInputLayout;
import com.zalravo.prototype.presentation.di.ZalravoApp;

/**
 * Text custom field typed straight into its EditText: every change is written into the field's
 * first value. Text areas and addresses take several lines (singleLine false).
 */
public class TextFieldViewHolder extends BaseFieldViewHolder<EditText, TextInputLayout> {

    public boolean singleLine = true;

    // Set while bind fills the view, so the text it puts there is not taken for a user's change.
    private boolean binding = false;

    public TextFieldViewHolder(View itemView, FieldViewPair<EditText, TextInputLayout> viewPair) {
        super(itemView, viewPair);
        toggleState = ZalravoApp.getAppComponent().toggleState();
        EditText valueView = viewPair.getValue();
        valueView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (binding || valueModel == null) return;
                valueModel.setValue(s.toString());
                if (toggleState != null) toggleState.publish(true);
                updateFieldState(valueView.hasFocus(), s.length() > 0, valueModel.isFailed());
            }
        });
        valueView.setOnFocusChangeListener((v, hasFocus) -> updateFieldState(hasFocus,
                !TextUtils.isEmpty(valueView.getText()), valueModel != null && valueModel.isFailed()));
    }

    public TextFieldViewHolder(View itemView, FieldViewPair<EditText, TextInputLayout> viewPair, boolean singleLine) {
        this(itemView, viewPair);
        this.singleLine = singleLine;
    }

    @Override
    public void bind(com.zalravo.prototype.presentation.models.customfields.CustomFieldHolder fieldHolder) {
        super.bind(fieldHolder);
        FieldViewPair<EditText, TextInputLayout> viewPair = getViewPair();
        viewPair.getCaption().setHint(customField.getName());

        EditText valueView = viewPair.getValue();
        valueView.setSingleLine(singleLine);
        if (!singleLine) {
            valueView.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
        }
        // A disabled field shows its value but cannot be edited; one the account does not define
        // stays editable.
        valueView.setEnabled(fieldHolder.getAccountCustomFieldEntity() == null
                || ResourceUtils.ENABLED_FLAG.equals(fieldHolder.getAccountCustomFieldEntity().getDisabled()));

        binding = true;
        valueView.setText(valueModel != null && valueModel.getValue() != null ? valueModel.getValue() : "");
        binding = false;

        boolean isFilled = !TextUtils.isEmpty(valueView.getText());
        updateFieldState(false, isFilled, valueModel != null && valueModel.isFailed());
    }
}
