/*
 * Built once per dialog from its inflated view, the shared view model and the dialog's confirm
 * button, which may be null. The constructor fills the price field, sets the button state,
 * attaches a watcher that re-checks the state on every edit, shows the date and wires the date
 * picker. A picked date is written into the view model, and the label is then refreshed from the
 * view model.
 */
package com.zalravo.prototype.presentation.modules.customers.viewpager.submodule.list.view.adapter;

import android.app.DatePickerDialog;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.zalravo.prototype.presentation.modules.customers.viewpager.submodule.list.model.view.CustomerTransactionDialogViewModel;
import com.obviren.mobile.R;

import java.text.DateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Binds the purchase dialog's view to its view model: the price field starts with the customer's
 * price and the confirm button is enabled only while the field holds a whole number; the next
 * purchase date is shown and a tap on it picks another one into the view model.
 */
public class CustomerTransactionDialogViewHolder {

    private final CustomerTransactionDialogViewModel viewModel;
    private final View positiveButton;
    private final TextView nextDate;

    public CustomerTransactionDialogViewHolder(View view, CustomerTransactionDialogViewModel viewModel, View positiveButton) {
        this.viewModel = viewModel;
        this.positiveButton = positiveButton;
        EditText price = view.findViewById(R.id.transaction_price);
        nextDate = view.findViewById(R.id.transaction_next_date);
        // A price of 0 leaves the field empty, and the empty text fails the pattern, so the button
        // starts disabled.
        if (viewModel.getPrice() != 0) {
            price.setText(String.valueOf(viewModel.getPrice()));
        }
        // Sets the initial state before the watcher is attached, because the watcher fires only on
        // later edits.
        updatePositiveButton(price.getText());
        price.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                updatePositiveButton(s);
            }
        });
        showNextDate();
        nextDate.setOnClickListener(v -> pickNextDate());
    }

    private void updatePositiveButton(CharSequence price) {
        if (positiveButton != null) {
            // An optional sign and 1 to 18 digits: "+120" enables the button, while "12.5", "" and
            // "1,000" disable it. Eighteen digits always fit in a long, whose maximum has 19.
            positiveButton.setEnabled(price != null && price.toString().matches("[+-]?\\d{1,18}"));
        }
    }

    private void showNextDate() {
        // A next date of 0 means none is set.
        if (viewModel.getNextDate() != 0) {
            nextDate.setText(DateFormat.getDateInstance().format(new Date(viewModel.getNextDate())));
        } else {
            nextDate.setText(R.string.empty_next_purchase_date);
        }
    }

    private void pickNextDate() {
        Calendar calendar = Calendar.getInstance();
        // The picker opens on the stored date, or on today when none is set.
        if (viewModel.getNextDate() != 0) {
            calendar.setTimeInMillis(viewModel.getNextDate());
        }
        new DatePickerDialog(nextDate.getContext(), (picker, year, month, day) -> {
            Calendar picked = Calendar.getInstance();
            // clear zeroes the time fields, so the stored value is local midnight of the picked
            // day. The month from the picker is 0-based, as Calendar.set expects.
            picked.clear();
            picked.set(year, month, day);
            viewModel.setNextDate(picked.getTimeInMillis());
            showNextDate();
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
    }
}
