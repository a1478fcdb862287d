package app.chat.icons;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * Marks a required field that was left empty: its hint turns to the error colour until the user
 * types into it, then gets back its own colour.
 */
public class FieldErrorUtils {

    public static void highlightError(EditText field, int errorColor, int normalColor) {
        field.setHintTextColor(errorColor);
        field.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                field.setHintTextColor(normalColor);
                field.removeTextChangedListener(this);
            }
        });
    }
}
