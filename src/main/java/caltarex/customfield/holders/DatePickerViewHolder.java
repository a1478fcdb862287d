package caltarex.customfield.holders;

import android.app.FragmentManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import app.chat.icons.DateUtils2;
import app.host.HostActivity;
import app.views.FieldViewPair;
import com.google.android.material.textfield.TextInputLayout;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;
import com.zalravo.prototype.presentation.di.ZalravoApp;
import com.zalravo.prototype.presentation.models.customfields.CustomFieldHolder;

/**
 * Date-and-time custom field: the date picker of DateFieldViewHolder, then a 24-hour time picker;
 * the value is written with both.
 */
public class DatePickerViewHolder extends DateFieldViewHolder implements TimePickerDialog.OnTimeSetListener {

    private int pickedYear;
    private int pickedMonth;
    private int pickedDay;

    public DatePickerViewHolder(View itemView, FieldViewPair<EditText, TextInputLayout> viewPair) {
        super(itemView, viewPair);
    }

    public DatePickerViewHolder(View itemView, FieldViewPair<EditText, TextInputLayout> viewPair, int minYear, int maxYear) {
        super(itemView, viewPair, minYear, maxYear);
    }

    public DatePickerViewHolder(View itemView, FieldViewPair<EditText, TextInputLayout> viewPair, FragmentManager fragmentManager) {
        super(itemView, viewPair, fragmentManager);
    }

    /**
     * For a host that hands its support fragment manager: the pickers are shown in the host
     * activity's manager anyway (see DateFieldViewHolder.onClick), so only injection is left.
     */
    public DatePickerViewHolder(View itemView, FieldViewPair<EditText, TextInputLayout> viewPair, androidx.fragment.app.FragmentManager supportManager) {
        super(itemView, viewPair);
        ZalravoApp.getAppComponent().inject(this);
    }

    @Override
    public void bind(CustomFieldHolder fieldHolder) {
        super.bind(fieldHolder);
        // The value carries a time, so the pickers open on it rather than on its day's start.
        if (valueModel != null && !TextUtils.isEmpty(valueModel.getValue())) {
            selectedDate = DateUtils2.parseDateTime(valueModel.getValue());
        }
    }

    /**
     * The date is kept (month shifted back to 1-based) until the time is picked; a closed time
     * picker leaves the value as it was.
     */
    @Override
    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
        pickedYear = year;
        pickedMonth = monthOfYear + 1;
        pickedDay = dayOfMonth;
        TimePickerDialog timePicker = TimePickerDialog.newInstance(this,
                selectedDate.getHourOfDay(), selectedDate.getMinuteOfHour(), true);
        timePicker.show(((HostActivity) itemView.getContext()).getSupportFragmentManager(), "TimePickerDialog");
    }

    @Override
    public void onTimeSet(TimePickerDialog view, int hourOfDay, int minute, int second) {
        setDate(DateUtils2.formatDateTimeFields(pickedYear, pickedMonth, pickedDay, hourOfDay, minute));
    }
}
