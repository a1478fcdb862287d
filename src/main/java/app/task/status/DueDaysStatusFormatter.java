/*
 * Builds a lead-card status from the first task's timestamp in the default time zone. Past days
 * give a plural day count with the overdue color. Within a day, the text stays empty and the color
 * is today or overdue. Later dates give a hidden model. A timestamp of 0 gives the no-tasks color,
 * empty text and a visible model.
 */
package app.task.status;

import android.graphics.Color;

import app.model.TaskStatusModel;
import app.resources.ColorGetter;
import app.chat.icons.DateUtils2;
import app.chat.icons.ResourceUtils;

import com.obviren.mobile.R;

import java.util.TimeZone;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.Days;

public class DueDaysStatusFormatter implements TaskStatusFormatter {

    @Override
    public TaskStatusModel format(ColorGetter colorGetter, long tasksFirstTaskTimestamp) {
        String text = "";
        int color;
        boolean isVisible = true;

        TaskStatusModel result = new TaskStatusModel();

        if (tasksFirstTaskTimestamp != 0L) {
            DateTimeZone timeZone = DateTimeZone.forTimeZone(TimeZone.getDefault());

            DateTime leadEventDate = new DateTime(tasksFirstTaskTimestamp, timeZone);
            DateTime nowDate = new DateTime(timeZone);

            // daysBetween counts whole days and the absolute value drops the direction, so isAfter
            // decides it. An event 2 days and 5 hours ago gives 2 and the plural text for 2.
            int daysDiff = Math.abs(Days.daysBetween(leadEventDate, nowDate).getDays());

            if (daysDiff > 0) {

                if (!leadEventDate.isAfter(nowDate)) {
                    text = ResourceUtils.getQuantityString(R.plurals.lead_card_status_day, daysDiff, daysDiff);
                    color = colorGetter.getColor(R.color.textTaskStatusOverdueColor);
                } else {
                    color = Color.RED;
                    isVisible = false;
                }

            } else if (daysDiff == 0) {

                // Under a full day apart: a later time before the start millisecond of
                // DateUtils2.getTomorrowInterval(), minus one, takes the today color. An earlier
                // time takes the overdue color, and anything else is hidden.
                if (leadEventDate.isAfter(nowDate) && leadEventDate.isBefore(DateUtils2.getTomorrowInterval().getStartMillis() - 1)) {
                    color = colorGetter.getColor(R.color.textTaskStatusTodayColor);
                } else if (leadEventDate.isBefore(nowDate)) {
                    color = colorGetter.getColor(R.color.textTaskStatusOverdueColor);
                } else {
                    color = Color.RED;
                    isVisible = false;
                }

            } else {
                color = Color.RED;
                isVisible = false;
            }

        } else {
            color = colorGetter.getColor(R.color.textTaskStatusNoTasksColor);
        }

        result.setColor(color);
        result.setText(text);
        result.setVisible(isVisible);
        return result;
    }
}
