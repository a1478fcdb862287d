// Stands for borax12 MaterialDateRangePicker's com.borax12.materialdaterangepicker.date.DatePickerDialog (minified:
// m = newInstance, q = setAutoHighlight, s = setMinDate; d = OnDateSetListener with a = onDateSet).
package caltarex.u20;

import com.borax12.materialdaterangepicker.date.DatePickerDialog;
import java.util.Calendar;

public class f extends DatePickerDialog {

    public interface d extends OnDateSetListener {
        void a(f view, int year, int monthOfYear, int dayOfMonth, int yearEnd, int monthOfYearEnd, int dayOfMonthEnd);

        @Override
        default void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth,
                               int yearEnd, int monthOfYearEnd, int dayOfMonthEnd) {
            a((f) view, year, monthOfYear, dayOfMonth, yearEnd, monthOfYearEnd, dayOfMonthEnd);
        }
    }

    public static f m(d listener, int year, int monthOfYear, int dayOfMonth) {
        f dialog = new f();
        dialog.initialize(listener, year, monthOfYear, dayOfMonth);
        return dialog;
    }

    public void q(boolean autoHighlight) {
        setAutoHighlight(autoHighlight);
    }

    public void s(Calendar minDate) {
        setMinDate(minDate);
    }
}
