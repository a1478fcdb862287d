package app.filtering.listener;

import android.view.View;

import app.filtering.date.FilterValueItem;
import app.filtering.value.ValueChoiceListener;

/**
 * A period list's listener that also opens the date picker for the row whose bounds the user picks.
 */
public interface DatePickerListener extends ValueChoiceListener {

    void showDatePicker(View view, FilterValueItem selectedValue);
}
