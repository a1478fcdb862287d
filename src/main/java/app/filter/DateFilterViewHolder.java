/*
 * Binds a date filter row to a ModelUpdate. The row shows the chosen value's text, and a tap opens
 * a DateFilterDialog listing the available values, with this holder as their listener. A custom
 * range goes through showDatePicker to a range picker, whose listener from createDateListener
 * writes second-based bounds into the chosen item and then reports it like any other choice. The
 * row is made unclickable while a dialog is open. onValueChosen or onDismiss makes it clickable
 * again.
 */
package app.filter;

import android.view.View;

import app.chat.icons.PresentationTextFormatter;
import app.chat.icons.ResourceUtils;
import app.filtermodel.FilterField;
import app.filtering.date.DescribedDateValue;
import app.filtering.date.FilterValueItem;
import app.filtering.date.ModelUpdate;
import app.filtering.dialog.DateFilterDialog;
import app.filtering.listener.DatePickerListener;
import app.listeners.FilterValueListener;
import app.filtering.value.FilterValue;
import app.filtering.value.ValueChoiceAdapter;

import com.zalravo.prototype.presentation.adapter.lead.list.filter.FilterGenericViewHolder;
import com.obviren.mobile.R;

import java.util.Calendar;
import java.util.GregorianCalendar;

import org.joda.time.DateTime;

public class DateFilterViewHolder extends FilterGenericViewHolder<ModelUpdate> implements DatePickerListener {

    /**
     * The dialog opened by the last tap. onDismiss sets it to null, so the date listener dismisses
     * it only while it is still shown.
     */
    public DateFilterDialog currentDialog;

    public DateFilterViewHolder(View view) {
        super(view);
    }

    public void bindValue(ModelUpdate obj, FilterValueListener listener) {
        super.bindFilter(obj, listener);
        // All three levels must be non-null to show a value; otherwise the row shows the "any
        // time" default.
        if (obj != null && obj.getValue() != null && obj.getValue().getValue() != null) {
            StringBuilder sb = new StringBuilder();
            FilterValue value = obj.getValue();
            if (value instanceof DescribedDateValue) {
                sb.append(PresentationTextFormatter.formatValue(textValue, value.getName(),
                        ((DescribedDateValue) value).getDescription()));
            } else {
                sb.append(value.getName());
            }
            setNoteText(sb);
        } else {
            setDefaultText();
        }
        itemView.setOnClickListener(view -> {
            // Prevents a second dialog from opening from a repeated tap until a choice or a
            // dismissal restores clickability.
            itemView.setClickable(false);
            DateFilterDialog dialog = DateFilterDialog.Companion.newInstance();
            currentDialog = dialog;
            if (obj != null) {
                dialog.setAdapter(new ValueChoiceAdapter(obj.getAvailableValues(), DateFilterViewHolder.this))
                        .setSelectedValue(obj.getValue()).show(((androidx.fragment.app.FragmentActivity) itemView.getContext()).getSupportFragmentManager(), "42");
            }
        });
    }

    public final void setNoteText(StringBuilder sb) {
        textValue.setTextColor(androidx.core.content.ContextCompat.getColor(itemView.getContext(), R.color.textNoteContactColor));
        textValue.setText(sb.toString());
    }

    public void setDefaultText() {
        textValue.setTextColor(androidx.core.content.ContextCompat.getColor(itemView.getContext(), R.color.textColorPrimary));
        textValue.setText(ResourceUtils.getString(R.string.any_time));
    }

    public final com.borax12.materialdaterangepicker.date.DatePickerDialog.OnDateSetListener createDateListener(final FilterValueItem selectedValue) {
        return (view, yearStart, monthStart, dayStart, yearEnd, monthEnd, dayEnd) -> {
            DateTime min, max;
            // GregorianCalendar takes a zero-based month and uses the local time zone, so each
            // bound is local midnight of the picked day.
            Calendar start = new GregorianCalendar(yearStart, monthStart, dayStart);
            Calendar end = new GregorianCalendar(yearEnd, monthEnd, dayEnd);

            // The range always runs from the earlier to the later picked day
            if (start.getTimeInMillis() > end.getTimeInMillis()) {
                max = new DateTime(start.getTimeInMillis());
                min = new DateTime(end.getTimeInMillis());
            } else {
                min = new DateTime(start.getTimeInMillis());
                max = new DateTime(end.getTimeInMillis());
            }

            // Bounds are stored in seconds; the upper one is the last moment of the later day
            selectedValue.getValue().setFrom(Long.toString(min.getMillis() / 1000));
            // Example: if max is 86,400,000 ms, adding a day and taking away 1 ms gives
            // 172,799,999 ms, and the integer division gives 172,799 s.
            selectedValue.getValue().setTo(Long.toString(max.plusDays(1).minusMillis(1).getMillis() / 1000));
            onValueChosen(selectedValue);
            if (currentDialog != null) {
                currentDialog.dismiss();
            }
        };
    }

    @Override
    public void onValueChosen(FilterValue value) {
        itemView.setClickable(true);
        // The cast requires a FilterValueItem; any other FilterValue throws here.
        filter.setValue((FilterValueItem) value);
        listener.onFilterChanged((FilterField) filter);
    }

    @Override
    public void onDismiss() {
        currentDialog = null;
        itemView.setClickable(true);
    }

    @Override
    public void showDatePicker(final View view, final FilterValueItem selectedValue) {
        // The picker opens on today. The month is reduced by one because Joda's months start at 1
        // and the picker's start at 0.
        com.borax12.materialdaterangepicker.date.DatePickerDialog datePicker = com.borax12.materialdaterangepicker.date.DatePickerDialog.newInstance(createDateListener(selectedValue),
                DateTime.now().getYear(),
                DateTime.now().getMonthOfYear() - 1,
                DateTime.now().getDayOfMonth());
        // Uses the framework fragment manager, not the support one used for the filter dialog.
        datePicker.show(((androidx.fragment.app.FragmentActivity) view.getContext()).getFragmentManager(), "DatePickerDialog");
        datePicker.setAutoHighlight(true);
        // Days before the Unix epoch cannot be picked, so the second values written by the
        // listener are not below the start of that day.
        datePicker.setMinDate(new GregorianCalendar(1970, Calendar.JANUARY, 1));
    }
}
