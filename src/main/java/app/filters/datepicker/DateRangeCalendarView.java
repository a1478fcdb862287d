/*
 * Draws each day cell of a calendar and highlights the days that fall inside the DateRangeSource's
 * selected interval. In-range days get a band across the cell. Range start and end days, and days
 * at the edges of a week row, get a rounded cap made of a white half-rectangle that cuts off the
 * band plus a dot. drawDay sets currentDay and the week-edge indices for each cell, and the
 * isRange and isWeek helpers read those values, so they are only meaningful during drawDay.
 */
package app.filters.datepicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;

import caltarex.calendar.BaseCalendarView;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Locale;

import org.joda.time.DateTime;
import org.joda.time.DateTimeConstants;
import org.joda.time.Interval;

public class DateRangeCalendarView extends BaseCalendarView {

    public int pendingRangeIndex = 0;
    public int selectionColor;
    public int firstDayOfWeekIndex;
    public int lastDayOfWeekIndex;
    /**
     * Day currently being drawn; each drawDay call overwrites it.
     */
    public DateTime currentDay;

    public DateRangeCalendarView(Context context, AttributeSet attrs, DateRangeSource source) {
        super(context, attrs, source);
        selectionColor = getResources().getColor(com.obviren.mobile.R.color.date_range_selection);
    }

    @Override
    public void drawDay(Canvas canvas, int year, int month, int day,
                        int x,
                        int y, int width, int height,
                        int centerX, int centerY) {
        // Any locale whose week does not start on Sunday gets Monday-to-Sunday rows; a
        // Saturday-start locale, for example, still uses Monday and Sunday as row edges.
        int android_first_day_week = Calendar.getInstance(Locale.getDefault()).getFirstDayOfWeek();
        // Joda day-of-week indices used for the edges of a week row
        if (android_first_day_week != Calendar.SUNDAY) {
            firstDayOfWeekIndex = DateTimeConstants.MONDAY;
            lastDayOfWeekIndex = DateTimeConstants.SUNDAY;
        } else {
            firstDayOfWeekIndex = DateTimeConstants.SUNDAY;
            lastDayOfWeekIndex = DateTimeConstants.SATURDAY;
        }

        // GregorianCalendar months are zero-based, so callers must pass months counting from 0.
        currentDay = new DateTime(new GregorianCalendar(year, month, day));
        textPaint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.NORMAL));
        if (isToday(year, month, day)) {
            textPaint.setColor(todayTextColor);
        }

        if (isInRange(year, month, day)) {
            selectionPaint.setColor(selectionColor);
            // The band is drawn first, and the caps below then paint over its outer halves.
            drawRangeBand(canvas, x, y);

            if (isRangeEdge()) {
                textPaint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
            }
            if (isRangeStart()) {
                drawRangeStart(canvas, x, y);
            }
            if (isRangeEnd()) {
                drawRangeEnd(canvas, x, y);
            }
            if (isWeekStart()) {
                drawRangeStart(canvas, x, y);
            }
            if (isWeekEnd()) {
                drawRangeEnd(canvas, x, y);
            }
        }
        // Decides the final text color: in-range days use selectedTextColor, today uses
        // todayTextColor, and all other days use dayTextColor.
        textPaint.setColor(isInRange(year, month, day) ? selectedTextColor
                : isToday(year, month, day) ? todayTextColor : dayTextColor);
        canvas.drawText(String.format("%d", day), x, y, textPaint);

    }

    @Override
    public boolean isInRange(int year, int month, int day) {
        if (model == null) return false;
        Interval selectedInterval = ((DateRangeSource) model).getSelectedInterval();
        if (selectedInterval == null) return false;
        // The day's midnight in the default time zone is tested against the interval.
        return selectedInterval.d(new GregorianCalendar(year, month, day).getTimeInMillis());
    }

    public final void drawRangeStart(Canvas canvas, int x, int y) {
        selectionPaint.setColor(Color.WHITE);
        // Whites out the left half of the band, then the dot rounds it off. For example, with
        // textSize 30 and selectionRadius 20, the band spans x-30 to x+30 vertically from y-30 to
        // y+10; x-30 to x is erased, and a circle of radius 20 at (x, y-10) fills it back as a
        // rounded end.
        canvas.drawRect(x - (textSize / 3 + selectionRadius),
                y - textSize / 3 - selectionRadius,
                x,
                y - textSize / 3 + selectionRadius, selectionPaint);
        selectionPaint.setColor(selectionColor);
        drawDot(canvas, x, y);
    }

    public final void drawRangeEnd(Canvas canvas, int x, int y) {
        selectionPaint.setColor(Color.WHITE);
        // Mirror of drawRangeStart: erases from x to x+textSize/3+selectionRadius, so the rounded
        // end faces right.
        canvas.drawRect(x,
                y - textSize / 3 - selectionRadius,
                x + textSize / 3 + selectionRadius,
                y - textSize / 3 + selectionRadius, selectionPaint);
        selectionPaint.setColor(selectionColor);
        drawDot(canvas, x, y);
    }

    public final boolean isRangeStart() {
        // Needs a non-null range start from the source; the days match when their r0() values
        // compare as 0.
        return ((DateRangeSource) model).getRangeStart().r0().compareTo(currentDay.r0()) == 0;
    }

    public final boolean isRangeEnd() {
        return ((DateRangeSource) model).getRangeEnd().r0().compareTo(currentDay.r0()) == 0;
    }

    public final boolean isRangeEdge() {
        return isRangeStart() || isRangeEnd();
    }

    public final boolean isWeekStart() {
        // The first day of a month also counts as a row start, because the month's first row can
        // begin mid-week.
        return currentDay.getDayOfWeek() == firstDayOfWeekIndex || currentDay.getDayOfMonth() == 1;
    }

    public final boolean isWeekEnd() {
        return currentDay.getDayOfWeek() == lastDayOfWeekIndex
                || currentDay.z().f().q(currentDay);
    }

    public final void drawDot(Canvas canvas, int x, int y) {
        canvas.drawCircle(x, y - textSize / 3, selectionRadius,
                selectionPaint);
    }

    public final void drawRangeBand(Canvas canvas, int x, int y) {
        // The rectangle is centered on the dot's center, 2*selectionRadius tall and reaching
        // textSize/3+selectionRadius on each side of x, so neighboring days' bands join.
        canvas.drawRect(x - (textSize / 3 + selectionRadius),
                y - textSize / 3 - selectionRadius,
                x + (textSize / 3 + selectionRadius),
                y - textSize / 3 + selectionRadius, selectionPaint);
    }
}
