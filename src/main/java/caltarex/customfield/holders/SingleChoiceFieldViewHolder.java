/*
 * Shows a single-select custom field as a non-focusable text box and opens a clearable
 * SingleChooseFragment over the options on tap. A chosen index becomes the field's only value
 * model. An out-of-range index, including -1 from clearing, stores a new empty
 * BaseCustomFieldValueModel instead. The chooser callback in onClick and selectItem share this
 * logic, and only the callback also publishes to toggleState when the result is non-empty.
 */
package caltarex.customfield.holders;

import android.content.res.Resources;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import kotlin.jvm.functions.Function1;

import app.host.HostActivity;
import app.fields.BaseListFieldViewHolder;
import app.chat.icons.ResourceUtils;
import app.views.FieldViewPair;

import com.zalravo.prototype.presentation.di.ZalravoApp;
import com.zalravo.prototype.presentation.models.customfields.BaseCustomFieldValueModel;
import com.zalravo.prototype.presentation.models.customfields.CustomFieldHolder;
import com.zalravo.prototype.presentation.view.fragment.SingleChooseFragment;
import com.google.android.material.textfield.TextInputLayout;
import com.obviren.mobile.R;

import java.util.ArrayList;

public class SingleChoiceFieldViewHolder extends BaseListFieldViewHolder<EditText, TextInputLayout> {

    public FragmentManager fragmentManager;

    /**
     * Clears the field through selectItem(-1), which stores an empty value model; the Boolean
     * argument is ignored.
     */
    public Function1<Boolean, Void> clearCallback = new Function1<Boolean, Void>() {
        @Override
        public Void invoke(Boolean value) {
            selectItem(-1);
            return null;
        }
    };

    public SingleChoiceFieldViewHolder(View itemView, FieldViewPair<EditText, TextInputLayout> viewPair) {
        super(itemView, viewPair);
    }

    public SingleChoiceFieldViewHolder(View itemView, FieldViewPair<EditText, TextInputLayout> viewPair, FragmentManager fragmentManager) {
        super(itemView, viewPair);
        this.fragmentManager = fragmentManager;
        // Only this constructor runs injection.
        ZalravoApp.getAppComponent().inject(this);
    }

    @Override
    public void bind(CustomFieldHolder fieldHolder) {
        super.bind(fieldHolder);

        FieldViewPair<EditText, TextInputLayout> viewPair = getViewPair();
        ((TextInputLayout)viewPair.getCaption()).setHint(customField.getName());

        EditText valueView = viewPair.getValue();
        valueView.setFocusable(false);

        Resources rs = itemView.getContext().getResources();
        String value = valueModel.getValue();
        // Null and empty values both show greyed empty text; any other value shows in the primary
        // colour.
        if (value != null && !value.isEmpty()) {
            valueView.setTextColor(rs.getColor(R.color.textColorPrimary));
            valueView.setText(value);
        } else {
            valueView.setTextColor(rs.getColor(R.color.textLeadCaptionColor));
            valueView.setText("");
        }

        boolean isFilled = !TextUtils.isEmpty(valueView.getText());
        boolean isFailed = valueModel.isFailed();
        if (isFailed && isFilled) {
            TextView errorTextView = viewPair.getError();
            if (errorTextView != null) errorTextView.setVisibility(View.GONE);
        }
        updateFieldState(false, isFilled, isFailed);
    }

    @Override
    public void onClick(View v) {
        ((View) getViewPair().getValue().getParent()).requestFocus();
        if (ResourceUtils.ENABLED_FLAG.equals(fieldHolder.getAccountCustomFieldEntity().getDisabled())) {
            toggleState.publish(true);
            // indexOf uses equals, so the chooser opens on the option equal to the current value,
            // or on -1 when none matches.
            int selectedIdx = options.indexOf(valueModel);
            SingleChooseFragment singleChooseFragment = SingleChooseFragment.newInstance(options, selectedIdx, integer -> {
                ArrayList<BaseCustomFieldValueModel> selectedItems = new ArrayList<>();
                // Example: with 3 options, index 2 selects the third option, while -1 or 3 store
                // an empty model.
                if (integer > -1 && integer < options.size()) {
                    valueModel = options.get(integer);
                } else {
                    valueModel = new BaseCustomFieldValueModel();
                }
                selectedItems.add(valueModel);
                customField.setBaseCustomFieldValueModels(selectedItems);

                EditText valueView = getViewPair().getValue();
                valueView.setText(valueModel.getValue());
                if (!TextUtils.isEmpty(valueView.getText())) {
                    toggleState.publish(true);
                }
                updateFieldState(false, !TextUtils.isEmpty(valueView.getText()), valueModel.isFailed());

                valueView.setTextColor(itemView.getContext().getResources().getColor(R.color.textColorPrimary));
            });
            singleChooseFragment.setClearable(true);
            // The host activity's fragment manager is preferred; the passed one is used only for
            // other contexts, and with neither available no chooser is shown.
            if (itemView.getContext() instanceof HostActivity) {
                singleChooseFragment.show(((HostActivity) itemView.getContext()).getSupportFragmentManager(), SingleChooseFragment.TAG);
            } else if (fragmentManager != null){
                singleChooseFragment.show(fragmentManager, SingleChooseFragment.TAG);
            }
        }
    }

    /**
     * Same selection rules as the chooser callback, but without publishing to toggleState; the
     * text colour is set to primary even when the result is empty.
     */
    public final void selectItem(Integer i) {
        ArrayList<BaseCustomFieldValueModel> selectedItems = new ArrayList<>();
        if (i > -1 && i < options.size()) {
            valueModel = options.get(i);
        } else {
            valueModel = new BaseCustomFieldValueModel();
        }
        selectedItems.add(valueModel);
        customField.setBaseCustomFieldValueModels(selectedItems);

        EditText valueView = getViewPair().getValue();
        valueView.setText(valueModel.getValue());
        updateFieldState(false, !TextUtils.isEmpty(valueView.getText()), valueModel.isFailed());

        valueView.setTextColor(itemView.getContext().getResources().getColor(R.color.textColorPrimary));
    }
}
