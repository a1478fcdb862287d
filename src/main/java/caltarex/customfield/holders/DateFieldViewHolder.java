/*
 * Shows a custom date field as a non-focusable text box that opens a date picker on tap and writes
 * the chosen date into the field's first value model. bind fills the text and selectedDate from
 * the stored string. onClick opens the picker seeded from selectedDate. onDateSet, setDate and
 * clearDate store a new value and then rebind. isPickerOpen is the shared guard that stops a
 * second picker from opening while one is showing.
 */
package caltarex.customfield.holders;

import android.app.FragmentManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import kotlin.jvm.functions.Function1;

import app.host.HostActivity;
import app.fields.BaseFieldViewHolder;
import app.pickers.DatePickerFragment;
import app.chat.icons.DateUtils2;
import app.chat.icons.ResourceUtils;
import app.views.FieldViewPair;

import com.zalravo.prototype.presentation.di.ZalravoApp;
import com.zalravo.prototype.presentation.models.customfields.CustomFieldHolder;
import com.google.android.material.textfield.TextInputLayout;
import com.obviren.mobile.R;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import org.joda.time.DateTime;

public class DateFieldViewHolder extends BaseFieldViewHolder<EditText, TextInputLayout> implements DatePickerDialog.OnDateSetListener {

    /**
     * Seeds the picker; each bind sets it to the parsed stored date, or to now when the value is
     * empty.
     */
    public DateTime selectedDate;
    public FragmentManager fragmentManager;

    public boolean isPickerOpen = false;

    /**
     * Year range handed to the picker; the constructor that takes minYear and maxYear replaces
     * these defaults.
     */
    public int minYear = 1900;
    public int maxYear = 2100;

    /**
     * Clears the stored date when invoked; the Boolean argument is ignored.
     */
    public Function1<Boolean, Void> clearCallback = new Function1<Boolean, Void>() {
        @Override
        public Void invoke(Boolean value) {
            clearDate();
            return null;
        }
    };

    public DateFieldViewHolder(View itemView, FieldViewPair<EditText, TextInputLayout> viewPair) {
        super(itemView, viewPair);
    }

    public DateFieldViewHolder(View itemView, FieldViewPair<EditText, TextInputLayout> viewPair, int minYear, int maxYear) {
        super(itemView, viewPair);
        this.minYear = minYear;
        this.maxYear = maxYear;
    }

    public DateFieldViewHolder(View itemView, FieldViewPair<EditText, TextInputLayout> viewPair, FragmentManager fragmentManager) {
        super(itemView, viewPair);
        ZalravoApp.getAppComponent().inject(this);
        this.fragmentManager = fragmentManager;
    }

    @Override
    public void bind(CustomFieldHolder fieldHolder) {
        super.bind(fieldHolder);

        // Reset on every bind, so a recycled holder whose flag was left set can still open a
        // picker.
        isPickerOpen = false;

        FieldViewPair<EditText, TextInputLayout> viewPair = getViewPair();
        viewPair.getCaption().setHint(customField.getName());

        if (valueModel != null) {
            String value = valueModel.getValue();
            EditText valueView = viewPair.getValue();
            // Made non-focusable, so a tap reaches the click listener and no keyboard opens for
            // typing.
            valueView.setFocusable(false);
            valueView.setOnClickListener(this);

            if (!TextUtils.isEmpty(value)) {
                valueView.setText(value);
                selectedDate = DateUtils2.parseDateOrNow(value);
            } else {
                valueView.setTextColor(itemView.getContext().getResources().getColor(R.color.textLeadCaptionColor));
                valueView.setText("");
                selectedDate = DateTime.now();
            }
        }

        boolean isFilled = !TextUtils.isEmpty(viewPair.getValue().getText());
        if (valueModel.isFailed() && isFilled) {
            TextView errorTextView = viewPair.getError();
            if (errorTextView != null) errorTextView.setVisibility(View.GONE);
        }
        updateFieldState(false, isFilled, valueModel.isFailed());
    }

    @Override
    public void onClick(View v) {
        if (isPickerOpen) return;
        // The picker opens only when the field's disabled attribute equals ENABLED_FLAG; the flag
        // is raised first, so repeated taps return early.
        if (ResourceUtils.ENABLED_FLAG.equals(fieldHolder.getAccountCustomFieldEntity().getDisabled())) {
            isPickerOpen = true;
            super.onClick(v);

            // Joda months run 1 to 12 while the picker takes 0 to 11, so 15 March is passed as
            // month 2; the first argument clears the date through setDate(null).
            DatePickerFragment datePickerDialog = DatePickerFragment.FACTORY.create(
                    () -> setDate(null),
                    this,
                    selectedDate.getYear(),
                    selectedDate.getMonthOfYear() - 1,
                    selectedDate.getDayOfMonth()
            );
            datePickerDialog.setYearRange(minYear, maxYear);
            datePickerDialog.setVersion(DatePickerDialog.Version.VERSION_1);
            datePickerDialog.show(((HostActivity) itemView.getContext()).getSupportFragmentManager(), "DatePickerDialog");
            // When the dialog closes without a date being set, this is what lowers the guard.
            datePickerDialog.setOnDismissListener(dialogInterface -> isPickerOpen = false);
        }
    }

    /**
     * Writes into the first value model, so the field needs at least one; the rebind then
     * refreshes the text and selectedDate from the new value.
     */
    public final void setDate(String date) {
        isPickerOpen = false;
        toggleState.publish(true);
        customField.getBaseCustomFieldValueModels().get(0).setValue(date);
        bind(fieldHolder);

        boolean isFilled = !TextUtils.isEmpty(getViewPair().getValue().getText());
        updateFieldState(false, isFilled, valueModel.isFailed());
    }

    public final void clearDate() {
        isPickerOpen = false;
        customField.getBaseCustomFieldValueModels().get(0).setValue(null);
        bind(fieldHolder);

        boolean isFilled = !TextUtils.isEmpty(getViewPair().getValue().getText());
        updateFieldState(false, isFilled, valueModel.isFailed());
    }

    @Override
    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
        // Adds one back to turn the picker's 0-based month into 1 to 12 before formatting, so
        // monthOfYear 2 becomes 3.
        setDate(DateUtils2.formatDateShort(year, monthOfYear + 1, dayOfMonth));
    }
}
