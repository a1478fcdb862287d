package caltarex.customfield.holders;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import app.fields.BaseFieldViewHolder;
import app.views.FieldViewPair;

import com.zalravo.prototype.presentation.di.ZalravoApp;
import com.zalravo.prototype.presentation.models.customfields.BaseCustomFieldValueModel;
import com.zalravo.prototype.presentation.models.customfields.CustomFieldHolder;
import com.google.android.material.textfield.TextInputLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Text field typed in directly: what is typed becomes the field's first value and tells the form
 * that a field was changed. A field that is not single-line (a text area, a street address) wraps
 * onto more lines.
 */
public class TextFieldViewHolder extends BaseFieldViewHolder<EditText, TextInputLayout> {

    private boolean binding;

    private final TextWatcher watcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (!binding && customField != null) {
                onValueTyped(s.toString());
            }
        }
    };

    public TextFieldViewHolder(View itemView, FieldViewPair<EditText, TextInputLayout> viewPair) {
        this(itemView, viewPair, true);
    }

    public TextFieldViewHolder(View itemView, FieldViewPair<EditText, TextInputLayout> viewPair, boolean singleLine) {
        super(itemView, viewPair);
        toggleState = ZalravoApp.getAppComponent().toggleState();
        EditText valueView = viewPair.getValue();
        valueView.setSingleLine(singleLine);
        valueView.addTextChangedListener(watcher);
        valueView.setOnFocusChangeListener((v, hasFocus) -> updateFieldState(hasFocus, !TextUtils.isEmpty(valueView.getText()), valueModel != null && valueModel.isFailed()));
    }

    @Override
    public void bind(CustomFieldHolder fieldHolder) {
        super.bind(fieldHolder);
        FieldViewPair<EditText, TextInputLayout> viewPair = getViewPair();
        if (viewPair.getCaption() != null) viewPair.getCaption().setHint(customField.getName());
        EditText valueView = viewPair.getValue();
        binding = true;
        valueView.setText(valueModel != null ? valueModel.getValue() : "");
        binding = false;
        updateFieldState(valueView.hasFocus(), !TextUtils.isEmpty(valueView.getText()), valueModel != null && valueModel.isFailed());
    }

    /**
     * Stores the typed text as the field's first value, adding a value when the field has none.
     */
    public void onValueTyped(String text) {
        if (valueModel == null) {
            valueModel = new BaseCustomFieldValueModel();
            List<BaseCustomFieldValueModel> values = new ArrayList<>();
            values.add(valueModel);
            customField.setBaseCustomFieldValueModels(values);
        }
        valueModel.setValue(text);
        if (toggleState != null) toggleState.publish(true);
        updateFieldState(true, !TextUtils.isEmpty(text), valueModel.isFailed());
    }
}
