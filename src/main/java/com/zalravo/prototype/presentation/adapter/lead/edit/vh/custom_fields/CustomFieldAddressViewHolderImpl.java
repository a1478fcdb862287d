/*
 * Edits a multi-part address custom field by matching six inputs (address, second line, city,
 * state, zip, country) by position to the field's value models. bind takes hints from the field's
 * sub types and text from the values, and shows or hides the required-field error. It attaches a
 * watcher to each filled text input, which writes edits back into that input's value model.
 * Tapping the country container opens a single-choice dialog over the country list. The chosen
 * index comes back through onResult, which stores the country code in the sixth value model and
 * rebuilds the click listener.
 */
package com.zalravo.prototype.presentation.adapter.lead.edit.vh.custom_fields;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import caltarex.customfields.ToggleState;
import app.dialogs.BaseDialogFragment;
import app.host.HostActivity;
import app.callback.BooleanCallback;
import app.fields.FieldSubType;
import app.viewholder.BaseCustomFieldViewHolder;
import app.chat.icons.ColorResolver;
import app.chat.icons.DimensionUtils2;
import app.chat.icons.ResourceUtils;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalravo.prototype.data.pojo.restresponse.countries.Country;
import com.zalravo.prototype.data.util.CountryHelper;
import com.zalravo.prototype.presentation.di.ZalravoApp;
import com.zalravo.prototype.presentation.models.customfields.BaseCustomFieldModel;
import com.zalravo.prototype.presentation.models.customfields.BaseCustomFieldValueModel;
import com.zalravo.prototype.presentation.models.customfields.CustomFieldHolder;
import com.zalravo.prototype.presentation.view.fragment.SingleChooseFragment;
import com.obviren.mobile.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CustomFieldAddressViewHolderImpl extends BaseCustomFieldViewHolder implements BooleanCallback<Integer> {

    @BindView(R.id.caption)
    public TextView caption;
    @BindView(R.id.address)
    public EditText address;
    @BindView(R.id.address2)
    public EditText address2;
    @BindView(R.id.city)
    public EditText city;
    @BindView(R.id.state)
    public EditText state;
    @BindView(R.id.zip)
    public EditText zip;
    @BindView(R.id.country)
    public TextView tvCountry;
    @BindView(R.id.country_container)
    public ViewGroup countryContainer;
    @BindView(R.id.error)
    public com.zalravo.prototype.presentation.view.customviews.TextView error;

    /**
     * Value models of the bound field, in the same order as inputViews: index i feeds
     * inputViews.get(i), and index 5 is the country.
     */
    public List<BaseCustomFieldValueModel> valueModels;

    public ArrayList<Country> countries;

    /**
     * The order set in the constructor defines the position mapping. bind calls inputViews.get(i)
     * for every value model, so more than six value models throw IndexOutOfBoundsException.
     */
    public final List<TextView> inputViews;
    /**
     * Watchers attached during the last bind, kept so the next bind can remove them first. Without
     * this, a rebound holder would keep writing edits into the previous field's value models.
     */
    private final List<AddressTextWatcher> addressWatchers = new ArrayList<>();
    /**
     * Reset to null on each bind. It stays null when the stored code is empty or unknown, which
     * makes indexOf return -1 in setCountryChooseListener.
     */
    public Country selectedCountry;

    /**
     * Filled on the first country tap if it is still null and the item's Context is a
     * HostActivity.
     */
    public FragmentManager fragmentManager;
    public final CountryHelper countryHelper;

    public CustomFieldAddressViewHolderImpl(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);

        inputViews = new ArrayList<>();
        inputViews.add(address);
        inputViews.add(address2);
        inputViews.add(city);
        inputViews.add(state);
        inputViews.add(zip);
        inputViews.add(tvCountry);
        countryHelper = ZalravoApp.getAppComponent().getCountryHelper();
    }

    @Override
    public void bind(CustomFieldHolder holder) {
        super.bind(holder);
        Map<String, FieldSubType> subTypes = holder.getAccountCustomFieldEntity().getSubTypes();
        // Second map keyed by each sub type's own name. It is used as a fallback when a value's
        // sub type string is not a key of the original map.
        Map<String, FieldSubType> newSubTypesMap = new HashMap<>();
        for (FieldSubType subType : subTypes.values()) {
            newSubTypesMap.put(subType.getName(), subType);
        }
        valueModels = customFieldModel.getBaseCustomFieldValueModels();
        // Copies the helper's countries into a list in the map's value order, so an index returned
        // by the chooser maps back to a Country.
        countries = new ArrayList<>(countryHelper.getCountries().values());

        caption.setText(customFieldModel.getName());

        if (customFieldModel.isFailed()) {
            error.setText(ResourceUtils.getString(R.string.fill_required_field));
            error.setTextColor(ColorResolver.getColor(R.color.due_red));
            error.setVisibility(View.VISIBLE);
        } else {
            error.setVisibility(View.GONE);
        }
        selectedCountry = null;
        // Detach the watchers of the field this holder showed before.
        for (AddressTextWatcher watcher : addressWatchers) {
            watcher.textView.removeTextChangedListener(watcher);
        }
        addressWatchers.clear();
        for (int i = 0; i < valueModels.size(); i++) {
            BaseCustomFieldValueModel valueModel = valueModels.get(i);
            TextView inputView = inputViews.get(i);
            String subType = valueModel.getSubType();
            FieldSubType fieldSubType = subTypes.get(subType);
            if (fieldSubType == null) {
                fieldSubType = newSubTypesMap.get(subType);
            }
            // A value whose sub type is in neither map is skipped, so that input keeps whatever
            // hint and text it had before.
            if (fieldSubType == null) {
                continue;
            }
            inputView.setHint(fieldSubType.getTitle());
            String value = valueModel.getValue();
            // The last input is the country; its value holds a country code
            if (i == inputViews.size() - 1 && !TextUtils.isEmpty(value)) {
                // Example: a stored code that the helper knows shows that country's name. An
                // unknown code only logs the value and the country count, and leaves
                // selectedCountry null.
                selectedCountry = countryHelper.getCountryByCode(value);
                if (selectedCountry != null) {
                    inputView.setText(selectedCountry.getName());
                } else {
                    DimensionUtils2.log(this, "CURRENT COUNTRY NULL VALUE = " + value + " countries size " + countryHelper.getCountries().size());
                }
                // A filled country input gets no watcher, so its value model changes only through
                // onResult. An empty country value falls through and is watched like the text
                // inputs.
                continue;
            }

            inputView.setText(value);
            // The watcher is added after setText, so filling in the stored value neither publishes
            // a change nor writes the model back.
            AddressTextWatcher watcher = new AddressTextWatcher(customFieldModel, valueModels.get(i), inputView, error, toggleState);
            addressWatchers.add(watcher);
            inputView.addTextChangedListener(watcher);
        }
        // Called after the loop so that the chooser's preselected index uses the selectedCountry
        // just resolved.
        setCountryChooseListener();
    }

    /**
     * Publishes true on the toggle state and asks the input method to show the keyboard for the
     * first address input. The system service can be null, hence the check.
     */
    @Override
    public void onClick(View v) {
        toggleState.publish(true);
        InputMethodManager imm = (InputMethodManager) address.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(address, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    public final void setCountryChooseListener() {
        // The index is captured once when the listener is built, so onResult rebuilds the listener
        // to preselect the new choice.
        int currentSelectedIndex = countries.indexOf(selectedCountry);
        countryContainer.setOnClickListener(view -> {
            BaseDialogFragment singleChooseFragment = SingleChooseFragment.newInstance(countries, currentSelectedIndex, CustomFieldAddressViewHolderImpl.this);

            if (fragmentManager == null && itemView.getContext() instanceof HostActivity) {
                fragmentManager = ((HostActivity) itemView.getContext()).getSupportFragmentManager();
            }
            singleChooseFragment.show(fragmentManager, SingleChooseFragment.TAG);
        });
    }

    /**
     * result is an index into countries. The code is written to value model 5, so the field needs
     * at least six value models here.
     */
    @Override
    public void onResult(Integer result) {
        CustomFieldAddressViewHolderImpl.this.selectedCountry = CustomFieldAddressViewHolderImpl.this.countries.get(result);
        CustomFieldAddressViewHolderImpl.this.tvCountry.setText(selectedCountry.getName());
        CustomFieldAddressViewHolderImpl.this.valueModels.get(5).setValue(selectedCountry.getCode());
        CustomFieldAddressViewHolderImpl.this.setCountryChooseListener();
    }

    /**
     * Links one input to one value model: each edit is copied into the model, and a non-empty edit
     * publishes true on the shared toggle state and hides the error.
     */
    public static class AddressTextWatcher implements TextWatcher {
        public BaseCustomFieldModel customField;
        public BaseCustomFieldValueModel valueModel;
        public TextView textView;
        public com.zalravo.prototype.presentation.view.customviews.TextView errorView;
        public ToggleState changeListener;

        public AddressTextWatcher(BaseCustomFieldModel customField, BaseCustomFieldValueModel valueModel, TextView textView, com.zalravo.prototype.presentation.view.customviews.TextView errorView, ToggleState changeListener) {
            this.customField = customField;
            this.valueModel = valueModel;
            this.textView = textView;
            this.errorView = errorView;
            this.changeListener = changeListener;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        public final void setErrorVisible(boolean show) {
            if (show) {
                errorView.setVisibility(View.VISIBLE);
            } else {
                errorView.setVisibility(View.GONE);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Example: in a field already marked failed, typing hides the error, and deleting all
            // the text shows it again. In a field not marked failed, an empty value keeps the
            // error hidden.
            String value = s.toString();
            if (!value.isEmpty()) {
                changeListener.publish(true);
            }
            valueModel.setValue(value);
            if (!value.isEmpty()) {
                setErrorVisible(false);
            } else {
                setErrorVisible(customField.isFailed());
            }
        }
    }
}
