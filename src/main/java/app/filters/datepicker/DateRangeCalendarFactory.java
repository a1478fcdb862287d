/*
 * Calendar factory that builds a DateRangeCalendarView for a date filter model. createView casts
 * the model to DateRangeSource, so a model that does not implement it fails with
 * ClassCastException when the view is made.
 */
package app.filters.datepicker;

import android.content.Context;

import caltarex.calendar.BaseCalendarFactory;

import com.zalravo.prototype.presentation.view.customviews.filters.date.date.DateFilterModel;
import com.zalravo.prototype.presentation.view.customviews.filters.date.date.DateFilterView;

public class DateRangeCalendarFactory extends BaseCalendarFactory {

    public DateRangeCalendarFactory(Context context, DateFilterModel model) {
        super(context, model);
    }

    @Override
    public DateFilterView createView(Context context) {
        return new DateRangeCalendarView(context, null, (DateRangeSource) model);
    }
}
