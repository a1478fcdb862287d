/*
 * Shows a custom field as a checkbox whose state maps to the value model: a checked box stores "1"
 * and an unchecked box stores ResourceUtils.ENABLED_FLAG. Every user toggle publishes to
 * toggleState, and a failed field that is checked has its error text hidden.
 */
package caltarex.customfield.holders;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import app.fields.BaseFieldViewHolder;
import app.chat.icons.ResourceUtils;
import app.views.FieldViewPair;

import com.zalravo.prototype.presentation.models.customfields.CustomFieldHolder;

public class CheckBoxFieldViewHolder extends BaseFieldViewHolder<CheckBox, TextView> {

    public CheckBoxFieldViewHolder(View itemView, FieldViewPair<CheckBox, TextView> viewPair) {
        super(itemView, viewPair);
    }

    @Override
    public void bind(CustomFieldHolder fieldHolder) {
        super.bind(fieldHolder);

        FieldViewPair<CheckBox, TextView> viewPair = getViewPair();

        CheckBox vpValue = viewPair.getValue();
        // Only an exact "1" counts as checked; any other stored value shows the box unchecked.
        vpValue.setChecked(valueModel.getValue().equals("1"));
        // From here on, each toggle writes the new value straight into valueModel and publishes a
        // change.
        vpValue.setOnCheckedChangeListener((buttonView, isChecked) -> {
            toggleState.publish(true);
            valueModel.setValue(isChecked ? "1" : ResourceUtils.ENABLED_FLAG);
        });

        if (customField.isFailed() && vpValue.isChecked()) {
            TextView errorTextView = viewPair.getError();
            if (errorTextView != null) errorTextView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {

        // A row click acts only when the field's disabled attribute equals ENABLED_FLAG;
        // performClick flips the box, which runs the change listener set in bind.
        if (ResourceUtils.ENABLED_FLAG.equals(fieldHolder.getAccountCustomFieldEntity().getDisabled())) {
            toggleState.publish(true);
            CheckBox vpValue = getViewPair().getValue();
            vpValue.performClick();
            TextView errorView = getViewPair().getError();
            if (errorView != null) errorView.setVisibility(View.GONE);
        }
    }
}
