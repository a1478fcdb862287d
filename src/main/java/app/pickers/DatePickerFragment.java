package app.pickers;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obviren.mobile.R;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

/**
 * Date picker whose cancel button is a "Clear" button: it runs the clear action given to the
 * factory and closes the picker. Dismissing the picker otherwise leaves the value as it was.
 */
public class DatePickerFragment extends DatePickerDialog {

    public static final Factory FACTORY = new Factory();

    private Runnable clearAction;

    public static class Factory {

        /**
         * monthOfYear is 0-based, as in the picker's own callback.
         */
        public DatePickerFragment create(Runnable clearAction, OnDateSetListener listener, int year, int monthOfYear, int dayOfMonth) {
            DatePickerFragment fragment = new DatePickerFragment();
            fragment.initialize(listener, year, monthOfYear, dayOfMonth);
            fragment.clearAction = clearAction;
            fragment.setCancelText(R.string.clear);
            return fragment;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        View clearButton = view.findViewById(com.wdullaer.materialdatetimepicker.R.id.mdtp_cancel);
        if (clearButton != null) {
            clearButton.setOnClickListener(v -> {
                if (clearAction != null) {
                    clearAction.run();
                }
                dismiss();
            });
        }
        return view;
    }
}
