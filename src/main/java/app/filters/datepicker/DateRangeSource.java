/*
 * Date filter model that exposes the selected range's start and end days and the interval that
 * each calendar day is tested against.
 */
package app.filters.datepicker;

import org.joda.time.DateTime;
import org.joda.time.Interval;

import com.zalravo.prototype.presentation.view.customviews.filters.date.date.DateFilterModel;

public interface DateRangeSource extends DateFilterModel {
    DateTime getRangeStart();
    DateTime getRangeEnd();
    Interval getSelectedInterval();
}
