// Stands for MaterialDateTimePicker's com.wdullaer.materialdatetimepicker.date.DatePickerDialog (minified class inside the
// library's own package: S1 = newInstance, e2 = setOnDismissListener, g2 = setVersion; c = OnDateSetListener with
// a = onDateSet, d = Version).
package com.wdullaer.materialdatetimepicker.date;

import android.content.DialogInterface;

public class b extends DatePickerDialog {

    public interface c {
        void a(b view, int year, int monthOfYear, int dayOfMonth);
    }

    public enum d {
        VERSION_1,
        VERSION_2;

        public Version real() {
            return Version.valueOf(name());
        }
    }

    public static b S1(c listener, int year, int monthOfYear, int dayOfMonth) {
        b dialog = new b();
        dialog.initialize((view, y, m, day) -> listener.a((b) view, y, m, day), year, monthOfYear, dayOfMonth);
        return dialog;
    }

    public void e2(DialogInterface.OnDismissListener listener) {
        setOnDismissListener(listener);
    }

    public void g2(d version) {
        setVersion(version.real());
    }
}
