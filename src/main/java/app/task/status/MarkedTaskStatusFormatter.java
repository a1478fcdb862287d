/*
 * Turns a task timestamp into a status marker using the day marker string from DateUtils2. Today
 * and yesterday get named text, NONE_MARK yields null, and any other marker is read as a day
 * count. Callers must handle a null result, and every non-null model is visible. A timestamp of 0
 * gives empty text with the no-tasks color.
 */
package app.task.status;

import app.model.TaskStatusModel;
import app.resources.ColorGetter;
import app.chat.icons.DateUtils2;
import app.chat.icons.ResourceUtils;

import com.obviren.mobile.R;

import java.util.TimeZone;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;

public class MarkedTaskStatusFormatter implements TaskStatusFormatter {
    @Override
    public TaskStatusModel format(ColorGetter colorGetter, long taskTimestamp) {
        TaskStatusModel markerModel = new TaskStatusModel();
        String dayName = "";
        int dayColor;

        if (taskTimestamp != 0L) {
            // the marker is one of the named marks or a number of days
            String marker = DateUtils2.getDayMarker(taskTimestamp);

            switch (marker) {
                case "TODAY_MARK": {
                    DateTimeZone timeZone = DateTimeZone.forTimeZone(TimeZone.getDefault());
                    DateTime leadEventDate = new DateTime(taskTimestamp, timeZone);
                    DateTime nowDate = new DateTime(timeZone);

                    dayName = ResourceUtils.getString(R.string.today);
                    dayColor = colorGetter.getColor(R.color.textTaskStatusTodayColor);

                    // A task due earlier today is shown as overdue, with a single space in place
                    // of the day name.
                    if (nowDate.isAfter(leadEventDate)) {
                        dayName = " ";
                        dayColor = colorGetter.getColor(R.color.textTaskStatusOverdueColor);
                    }
                    break;
                }
                case "YESTERDAY_MARK": {
                    dayName = ResourceUtils.getString(R.string.yesterday);
                    dayColor = colorGetter.getColor(R.color.textTaskStatusOverdueColor);
                    break;
                }
                case "NONE_MARK": {
                    // Returns null instead of a model, so no text, color or visibility is set at
                    // all.
                    return null;
                }
                default: {
                    // Any marker other than the three names must be an integer string, or parseInt
                    // throws NumberFormatException. A marker of "3" gives the plural text for 3
                    // with the overdue color.
                    int diff = Integer.parseInt(marker);
                    dayName = ResourceUtils.getQuantityString(R.plurals.lead_list_status_day, diff, diff);
                    dayColor = colorGetter.getColor(R.color.textTaskStatusOverdueColor);
                    break;
                }
            }
        } else {
            dayName = "";
            dayColor = colorGetter.getColor(R.color.textTaskStatusNoTasksColor);
        }

        markerModel.setColor(dayColor);
        markerModel.setText(dayName);
        markerModel.setVisible(true);
        return markerModel;
    }

}
