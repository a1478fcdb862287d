package caltarex.customfield.holders;

import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.FragmentManager;

import app.views.FieldViewPair;

import com.zalravo.prototype.presentation.di.ZalravoApp;
import com.google.android.material.textfield.TextInputLayout;

/**
 * Date-and-time field (type 19): the date is picked like a date field's, in the host activity's
 * picker; the given fragment manager is that activity's.
 */
public class DatePickerViewHolder extends DateFieldViewHolder {

    public DatePickerViewHolder(View itemView, FieldViewPair<EditText, TextInputLayout> viewPair, FragmentManager fragmentManager) {
        super(itemView, viewPair);
        toggleState = ZalravoApp.getAppComponent().toggleState();
    }

    public DatePickerViewHolder(View itemView, FieldViewPair<EditText, TextInputLayout> viewPair, int minYear, int maxYear) {
        super(itemView, viewPair, minYear, maxYear);
        toggleState = ZalravoApp.getAppComponent().toggleState();
    }
}
