package app.fields;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.views.FieldViewPair;

import caltarex.binding.CustomFieldBinder;
import caltarex.customfields.ToggleState;

import com.zalravo.prototype.presentation.models.customfields.BaseCustomFieldModel;
import com.zalravo.prototype.presentation.models.customfields.BaseCustomFieldValueModel;
import com.zalravo.prototype.presentation.models.customfields.CustomFieldHolder;

import java.util.List;

import javax.inject.Inject;

/**
 * Row of one custom field of an edit form, drawn in the value and caption views of its view pair.
 * bind keeps the field, its model and its first value (null while the field has no value); a tap
 * on the row comes to onClick. toggleState tells the form that a field was changed.
 */
public abstract class BaseFieldViewHolder<V extends View, C extends View> extends RecyclerView.ViewHolder implements View.OnClickListener, CustomFieldBinder {

    @Inject
    public ToggleState toggleState;

    public CustomFieldHolder fieldHolder;
    public BaseCustomFieldModel customField;
    public BaseCustomFieldValueModel valueModel;

    private final FieldViewPair<V, C> viewPair;

    public BaseFieldViewHolder(View itemView, FieldViewPair<V, C> viewPair) {
        super(itemView);
        this.viewPair = viewPair;
        itemView.setOnClickListener(this);
    }

    public FieldViewPair<V, C> getViewPair() {
        return viewPair;
    }

    @Override
    public void bind(CustomFieldHolder fieldHolder) {
        this.fieldHolder = fieldHolder;
        this.customField = fieldHolder.getBaseCustomFieldModel();
        List<BaseCustomFieldValueModel> values = customField.getBaseCustomFieldValueModels();
        this.valueModel = values != null && !values.isEmpty() ? values.get(0) : null;
    }

    /**
     * A tap on the row: the keyboard of a text field typed in before is closed, as the row's own
     * editor (a picker or a toggle) takes over.
     */
    @Override
    public void onClick(View v) {
        View focused = itemView.getRootView().findFocus();
        if (focused != null) {
            focused.clearFocus();
            InputMethodManager imm = (InputMethodManager) itemView.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) imm.hideSoftInputFromWindow(focused.getWindowToken(), 0);
        }
    }

    /**
     * The error line shows only for a failed field left empty; the value view is marked selected
     * while filled and the row activated while focused.
     */
    public void updateFieldState(boolean focused, boolean filled, boolean failed) {
        itemView.setActivated(focused);
        V value = viewPair.getValue();
        if (value != null) value.setSelected(filled);
        TextView error = viewPair.getError();
        if (error != null) error.setVisibility(failed && !filled ? View.VISIBLE : View.GONE);
    }
}
