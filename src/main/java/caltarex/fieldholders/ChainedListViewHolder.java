/*
 * Shows a chained-list custom field as a caption plus one text line per linked value. bind fills
 * the caption with the field's name, rebuilds the value layout from the field's value models, then
 * updates the field's state from whether any value exists and whether the field failed.
 */
package caltarex.fieldholders;

import android.view.View;
import android.widget.LinearLayout;
import com.zalravo.prototype.presentation.view.customviews.TextView;

import app.fields.BaseFieldViewHolder;
import app.views.FieldViewPair;

import com.zalravo.prototype.presentation.models.customfields.BaseCustomFieldValueModel;
import com.zalravo.prototype.presentation.models.customfields.CustomFieldHolder;

import java.util.List;

/**
 * Chained list field (type 24): the caption shows the field's name and the value column one line
 * per linked element.
 */
public class ChainedListViewHolder extends BaseFieldViewHolder<LinearLayout, TextView> {

    public ChainedListViewHolder(View itemView, FieldViewPair<LinearLayout, TextView> viewPair) {
        super(itemView, viewPair);
    }

    @Override
    public void bind(CustomFieldHolder fieldHolder) {
        super.bind(fieldHolder);
        FieldViewPair<LinearLayout, TextView> viewPair = getViewPair();
        viewPair.getCaption().setText(customField.getName());
        LinearLayout values = viewPair.getValue();
        // The holder can be bound again to another field, so lines left from the last bind are
        // removed before this field's lines are added.
        values.removeAllViews();
        List<BaseCustomFieldValueModel> items = customField.getBaseCustomFieldValueModels();
        if (items != null) {
            for (BaseCustomFieldValueModel item : items) {
                TextView line = new TextView(itemView.getContext());
                // A value model with no name shows its raw value instead.
                line.setText(item.getName() != null ? item.getName() : item.getValue());
                values.addView(line);
            }
        }
        // The second argument is true only for a non-null, non-empty list (false for null or zero
        // items); the first is always false here.
        updateFieldState(false, items != null && !items.isEmpty(), customField.isFailed());
    }
}
