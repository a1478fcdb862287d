package app.fields;

import android.view.View;

import app.views.FieldViewPair;

import com.zalravo.prototype.presentation.models.customfields.BaseCustomFieldValueModel;
import com.zalravo.prototype.presentation.models.customfields.CustomFieldHolder;

import java.util.ArrayList;
import java.util.Map;

/**
 * Row of a custom field whose values are picked from a list: options holds one value model per
 * entry of the account field's enums (value = the label, enum value = the enum id), in the
 * account's order.
 */
public abstract class BaseListFieldViewHolder<V extends View, C extends View> extends BaseFieldViewHolder<V, C> {

    public ArrayList<BaseCustomFieldValueModel> options = new ArrayList<>();

    public BaseListFieldViewHolder(View itemView, FieldViewPair<V, C> viewPair) {
        super(itemView, viewPair);
    }

    @Override
    public void bind(CustomFieldHolder fieldHolder) {
        super.bind(fieldHolder);
        options = new ArrayList<>();
        Map<String, String> enums = fieldHolder.getAccountCustomFieldEntity() == null ? null
                : fieldHolder.getAccountCustomFieldEntity().getEnums();
        if (enums != null) {
            for (Map.Entry<String, String> entry : enums.entrySet()) {
                BaseCustomFieldValueModel option = new BaseCustomFieldValueModel();
                option.setEnumValue(entry.getKey());
                option.setValue(entry.getValue());
                options.add(option);
            }
        }
    }
}
