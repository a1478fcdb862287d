package app.adapter;

import android.text.method.DigitsKeyListener;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import app.chat.icons.AccountCurrentHelper;
import app.chat.icons.CustomFieldMapper;
import app.entity.AccountEntity;
import app.entity.CustomFieldEntity;
import app.messenger.CustomFieldsModel;
import app.search.LegalEntitySearchFlag;
import caltarex.binding.CustomFieldBinder;
import caltarex.customfield.holders.CheckBoxFieldViewHolder;
import caltarex.customfield.holders.DateFieldViewHolder;
import caltarex.customfield.holders.MultiChoiceFieldViewHolder;
import caltarex.customfield.holders.PlaceholderViewHolder;
import caltarex.customfield.holders.SingleChoiceFieldViewHolder;
import caltarex.customfield.holders.TextFieldViewHolder;
import com.obviren.mobile.R;
import com.zalravo.prototype.presentation.adapter.lead.edit.vh.providers.CheckBoxProvider;
import com.zalravo.prototype.presentation.adapter.lead.edit.vh.providers.EditTextProvider;
import com.zalravo.prototype.presentation.models.customfields.BaseCustomFieldModel;
import com.zalravo.prototype.presentation.models.customfields.CustomFieldHolder;

/**
 * List of an edit form: headerCount rows of the subclass's own first, then one row per custom
 * field of the model, drawn with the account's definition of that field. The account is the one
 * cached when the data is set; the rows are rebuilt on every setData.
 *
 * @param <M> the edited model
 */
public abstract class BaseEditAdapter<M extends CustomFieldsModel> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public M model;
    public AccountEntity account;
    public final AccountCurrentHelper accountCurrentHelper;
    public int headerCount = 0;
    public List<CustomFieldHolder> customFieldHolders = new ArrayList<>();

    public BaseEditAdapter(M model, AccountCurrentHelper accountCurrentHelper) {
        this.model = model;
        this.accountCurrentHelper = accountCurrentHelper;
    }

    /**
     * Rows are built on the first layout, so the subclass is fully set up by then.
     */
    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        updateData(model);
    }

    public void updateData(M model) {
        setData(model, accountCurrentHelper != null ? accountCurrentHelper.getCache() : null);
    }

    public void setData(M model, AccountEntity accountEntity) {
        this.model = model;
        this.account = accountEntity;
        Map<String, CustomFieldEntity> entities = accountEntity != null ? getCustomFieldEntities() : null;
        buildCustomFieldHolders(model.getCustomFields() != null ? model.getCustomFields() : Collections.emptyMap(),
                entities != null ? entities : Collections.emptyMap());
        notifyDataSetChanged();
    }

    /**
     * The account's definitions of the model's fields, keyed by field id; null when it has none.
     */
    public abstract Map<String, CustomFieldEntity> getCustomFieldEntities();

    public void buildCustomFieldHolders(Map<String, BaseCustomFieldModel> baseCustomFieldModelMap,
                                        Map<String, CustomFieldEntity> accountCustomFieldEntityMap) {
        customFieldHolders = CustomFieldMapper.toCustomFieldHolders(baseCustomFieldModelMap, accountCustomFieldEntityMap);
    }

    /**
     * Rows the subclass puts among the fields before the given position, beyond the headers.
     */
    public int getPositionShift(int position) {
        return 0;
    }

    @Override
    public int getItemCount() {
        return headerCount + customFieldHolders.size();
    }

    @Override
    public int getItemViewType(int position) {
        return customFieldHolders.get(position - headerCount - getPositionShift(position)).getType();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        int index = position - headerCount - getPositionShift(position);
        if (index >= 0 && index < customFieldHolders.size()) {
            bindCustomField(holder, index, position, customFieldHolders, null);
        }
    }

    /**
     * Binds the field row at index; a row that draws no field (a placeholder) is left as created.
     */
    public void bindCustomField(RecyclerView.ViewHolder holder, int index, int position,
                                List<CustomFieldHolder> holders, LegalEntitySearchFlag legalEntitySearchFlag) {
        if (holder instanceof CustomFieldBinder) {
            ((CustomFieldBinder) holder).bind(holders.get(index));
        }
    }

    /**
     * Rows of the field types every edit form has; a type without one here gets an empty row.
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            case 1:
            case 7:
            case 9:
            case 11: {
                View view = inflater.inflate(R.layout.lead_edit_custom_field_edittext_container, parent, false);
                return new TextFieldViewHolder(view, new EditTextProvider(view), viewType == 1 || viewType == 7);
            }
            case 2:
            case 23: {
                View view = inflater.inflate(R.layout.lead_edit_custom_field_edittext_numeric_container, parent, false);
                EditText value = view.findViewById(R.id.value);
                TextFieldViewHolder holder = new TextFieldViewHolder(view, new EditTextProvider(view));
                // Signed decimals: negative and fractional values can be typed.
                value.setKeyListener(DigitsKeyListener.getInstance(true, true));
                return holder;
            }
            case 3: {
                View view = inflater.inflate(R.layout.lead_edit_custom_field_checkbox_container, parent, false);
                return new CheckBoxFieldViewHolder(view, new CheckBoxProvider(view));
            }
            case 4:
            case 10: {
                View view = inflater.inflate(R.layout.lead_edit_custom_field_edittext_container, parent, false);
                return new SingleChoiceFieldViewHolder(view, new EditTextProvider(view));
            }
            case 5: {
                View view = inflater.inflate(R.layout.lead_edit_custom_field_edittext_container, parent, false);
                return new MultiChoiceFieldViewHolder(view, new EditTextProvider(view));
            }
            case 6:
            case 14: {
                View view = inflater.inflate(R.layout.lead_edit_custom_field_edittext_container, parent, false);
                return new DateFieldViewHolder(view, new EditTextProvider(view));
            }
            default:
                return new PlaceholderViewHolder(inflater.inflate(R.layout.space_placeholder, parent, false));
        }
    }
}
