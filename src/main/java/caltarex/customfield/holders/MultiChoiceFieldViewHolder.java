/*
 * Shows a multi-select custom field as a non-focusable text box and opens a MultiChooseFragment
 * over the holder's options on tap. The chooser returns option indices; applySelection turns them
 * into the field's value models. updateValues maps those values back to indices in
 * selectedPositions and writes the summary text. selectedPositions is rebuilt on each bind and
 * each update, and it is the state handed to the chooser.
 */
package caltarex.customfield.holders;

import android.content.Context;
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
import com.zalravo.prototype.presentation.view.fragment.MultiChooseFragment;
import com.google.android.material.textfield.TextInputLayout;
import com.obviren.mobile.R;

import java.util.ArrayList;
import java.util.List;

public class MultiChoiceFieldViewHolder extends BaseListFieldViewHolder<EditText, TextInputLayout> {

    /**
     * Indices into options, kept free of duplicates and in option order.
     */
    public ArrayList<Integer> selectedPositions;
    public FragmentManager fragmentManager;
    public Context context;

    public Function1<Boolean, Void> clearCallback = new Function1<Boolean, Void>() {
        @Override
        public Void invoke(Boolean value) {
            applySelection(new ArrayList<Integer>());
            return null;
        }
    };

    public MultiChoiceFieldViewHolder(View itemView, FieldViewPair<EditText, TextInputLayout> viewPair) {
        super(itemView, viewPair);
        context = itemView.getContext();
        // Only this constructor runs injection; the other one takes its fragment manager from the
        // caller.
        ZalravoApp.getAppComponent().inject(this);
    }

    public MultiChoiceFieldViewHolder(View itemView, FieldViewPair<EditText, TextInputLayout> viewPair, FragmentManager fragmentManager) {
        super(itemView, viewPair);
        context = itemView.getContext();
        this.fragmentManager = fragmentManager;
    }

    @Override
    public void bind(CustomFieldHolder fieldHolder) {
        super.bind(fieldHolder);

        FieldViewPair<EditText, TextInputLayout> viewPair = getViewPair();
        ((TextInputLayout)viewPair.getCaption()).setHint(customField.getName());

        selectedPositions = new ArrayList<>();
        updateValues(customField.getBaseCustomFieldValueModels());
    }

    @Override
    public void onClick(View v) {
        // Falls back to the host activity's fragment manager when none was given; for any other
        // context it stays as passed.
        if (fragmentManager == null && itemView.getContext() instanceof HostActivity)
            fragmentManager = ((HostActivity) itemView.getContext()).getSupportFragmentManager();

        if (ResourceUtils.ENABLED_FLAG.equals(fieldHolder.getAccountCustomFieldEntity().getDisabled())) {
            toggleState.publish(true);

            // The chooser gets a copy, so selectedPositions changes only through applySelection in
            // the callback.
            ArrayList<Integer> selected = new ArrayList<>();
            selected.addAll(selectedPositions);
            MultiChooseFragment multiChooseFragment = MultiChooseFragment.newInstance(options, selected, selectedPositions_ -> {
                // An empty result still goes through applySelection; it just publishes nothing
                // beyond the publish made before opening.
                if (selectedPositions_.size() > 0) toggleState.publish(true);
                applySelection(selectedPositions_);
            });
            multiChooseFragment.show(fragmentManager, MultiChooseFragment.TAG);
        }
    }

    public void updateValues(List<BaseCustomFieldValueModel> fieldValueModels) {
        selectedPositions.clear();
        // valueModel becomes the first stored value when there is one; otherwise it keeps its
        // previous value.
        if (customField.getBaseCustomFieldValueModels().size() > 0) {
            valueModel = customField.getBaseCustomFieldValueModels().get(0);
        }

        EditText valueView = getViewPair().getValue();
        valueView.setFocusable(false);

        // Matches on value strings: with options A, B, C and stored values C and A,
        // selectedPositions becomes [0, 2]. A stored value not among the options adds no index but
        // still counts toward selSize.
        for (int i = 0; i < options.size(); i++) {
            for (BaseCustomFieldValueModel valueModel : fieldValueModels) {
                if (options.get(i).getValue().equals(valueModel.getValue())) {
                    if (!selectedPositions.contains(i))
                        selectedPositions.add(i);
                }
            }
        }

        // Zero values show empty text, and one value shows its own text, or greyed empty text if
        // that text is empty. Two or more show a plural count, so 3 values pass 3 as both the
        // quantity and the format argument.
        int selSize = fieldValueModels.size();
        if (selSize == 0) {
            valueView.setText("");
        } else if (selSize == 1) {
            if (valueModel.getValue().isEmpty()) {
                valueView.setTextColor(itemView.getContext().getResources().getColor(R.color.textLeadCaptionColor));
                valueView.setText("");
            } else {
                valueView.setTextColor(itemView.getContext().getResources().getColor(R.color.textColorPrimary));
                valueView.setText(valueModel.getValue());
            }
        } else {
            String quantityText = ResourceUtils.getQuantityString(R.plurals.values, selSize, selSize);
            valueView.setTextColor(itemView.getContext().getResources().getColor(R.color.textColorPrimary));
            valueView.setText(quantityText);
        }

        boolean isFilled = !TextUtils.isEmpty(valueView.getText());
        // With no value model ever set, the field counts as not failed.
        boolean isFailed = valueModel != null ? valueModel.isFailed() : false;

        if (isFailed && isFilled) {
            TextView errorTextView = getViewPair().getError();
            if (errorTextView != null) errorTextView.setVisibility(View.GONE);
        }
        updateFieldState(false, isFilled, isFailed);
    }

    public final void applySelection(List<Integer> selectedPositions) {
        ArrayList<BaseCustomFieldValueModel> selectedItems = new ArrayList<>();
        for (Integer index : selectedPositions) {
            // Negative indices are skipped, so [-1] clears the field; any other index must be
            // below options.size(). The stored items are the option objects taken from options.
            if (index > -1) selectedItems.add(options.get(index));
        }
        customField.setBaseCustomFieldValueModels(selectedItems);
        updateValues(customField.getBaseCustomFieldValueModels());
    }
}
