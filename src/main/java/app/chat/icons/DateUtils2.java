/*
 * Static helpers that turn epoch milliseconds, epoch seconds and date strings into display text,
 * and build Joda-Time intervals for days, weeks, months, quarters and years around the current
 * moment. Most text depends on two device settings that are read on every call.
 * LocaleUtils.isDayFirst picks day-before-month patterns, and is24HourFormat picks HH:mm or h:mma,
 * so formatters are built fresh on each call. Relative wording comes either from getTodayInterval,
 * getYesterdayInterval and getTomorrowInterval through getRelativeDayName, or from a
 * midnight-to-midnight day difference through getRelativeDayString; both give the today, yesterday
 * and tomorrow string resources. A time of 23:59, as set by getEndOfDay, marks an all-day value,
 * and several formatters leave out the clock time for it.
 */
package app.chat.icons;

import android.content.Context;
import android.text.TextUtils;
import android.text.format.DateFormat;

import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;
import app.locale.LocaleUtils;

import com.zalravo.prototype.presentation.di.ZalravoApp;
import com.obviren.mobile.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.Days;
import org.joda.time.Hours;
import org.joda.time.Interval;
import org.joda.time.Months;

public class DateUtils2 {
    /**
     * Layout of date, a literal T and 24-hour time, followed by the zone field given by the ZZZZZ
     * letters; formatIsoDate prints with it.
     */
    public static final DateTimeFormatter ISO_OFFSET_FORMAT = DateTimeFormat.forPattern("yyyy-MM-dd'T'HH:mm:ssZZZZZ");
    public static final DateTimeFormatter DATE_DOT_FORMAT = DateTimeFormat.forPattern("dd.MM.yyyy");
    public static final DateTimeFormatter DAY_MONTH_FORMAT = DateTimeFormat.forPattern("dd.MM");
    public static final DateTimeFormatter DATE_FORMAT = DateTimeFormat.forPattern("yyyy-MM-dd");
    /**
     * Fixed layout that reformatDateTime produces and formatDateTimeString parses;
     * parseDateToStartOfDay builds text of the same shape by appending a zero time to DATE_FORMAT
     * output.
     */
    public static final DateTimeFormatter DATE_TIME_FORMAT = DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss");

    /**
     * Any instant before now gives 1, a later instant still inside today's half-open interval
     * gives 2, and anything from tomorrow's midnight on gives 3. Because the past test runs first,
     * earlier parts of today also give 1.
     */
    public static int getDayCategory(long time) {
        DateTime today = DateTime.now();

        if (today.isAfter(time )) return 1;
        if (getTodayInterval().contains(time)) return 2;
        return 3;
    }

    public static String reformatDateTime(String dateString) {
        // Text that getDateTimeFormat cannot parse becomes the current moment in parseDateTime, so
        // bad input prints the present time rather than throwing.
        DateTime parsed = parseDateTime(dateString);
        return DATE_TIME_FORMAT.print(parsed);
    }

    /**
     * Parses the locale-dependent layout of getDateTimeFormat; on IllegalArgumentException it
     * returns now, so callers cannot tell a failed parse from a real current time.
     */
    public static DateTime parseDateTime(String s) {
        try {
            return getDateTimeFormat().parseDateTime(s);
        } catch (IllegalArgumentException e) {
            return DateTime.now();
        }
    }

    public static String formatDateTimeString(String dateString) {
        // Reverse of reformatDateTime, with no catch: input that does not match yyyy-MM-dd
        // HH:mm:ss throws IllegalArgumentException to the caller.
        return getDateTimeFormat().print(DATE_TIME_FORMAT.parseDateTime(dateString));
    }

    /**
     * The day of the time in milliseconds, as dd.MM.yyyy.
     */
    public static String getShortDate(long time) {
        return DATE_DOT_FORMAT.print(time);
    }

    public static String formatIsoDate(Long date) {
        return ISO_OFFSET_FORMAT.print(date);
    }

    /**
     * Only hour 23 and minute 59 are checked, so any second within that minute counts; getEndOfDay
     * produces exactly such a value.
     */
    public static boolean isEndOfDayTime(DateTime time) {
        return time.getHourOfDay() == 23 &&
                time.getMinuteOfHour() == 59;
    }

    /** A due time at the end of its day: the task is for the whole day. */
    public static boolean isAllDay(long time) {
        return isEndOfDayTime(new DateTime(time));
    }

    /**
     * One date per day after today, each carrying the current time of day: count 3 gives now plus
     * one, two and three days. A count of zero or below gives an empty list.
     */
    public static List<Date> getNextDates(int count) {
        List<Date> dates = new ArrayList<Date>();

        DateTime dateTime = new DateTime();
        dateTime = DateTime.now();

        for (int i = 0; i < count; i++) {
            dateTime = dateTime.plusDays(1);
            dates.add(dateTime.toDate());
        }
        return dates;
    }

    /**
     * Steps backward one day at a time: count 3 gives yesterday, two days ago and three days ago,
     * newest first, each at the current time of day.
     */
    public static List<Date> getFutureDates(int count) {
        List<Date> dates = new ArrayList<Date>();

        DateTime dateTime = new DateTime();
        dateTime = DateTime.now();

        for (int i = 0; i < count; i++) {
            dateTime = dateTime.minusDays(1);
            dates.add(dateTime.toDate());
        }
        return dates;
    }

    /**
     * Built on every call from LocaleUtils.isDayFirst: day-first gives day, short month, year and
     * 24-hour time; otherwise short month, day, year and 12-hour time with an am/pm marker. Text
     * printed under one setting does not parse back under the other, which affects parseDateTime
     * and parseDateOrNow.
     */
    public static DateTimeFormatter getDateTimeFormat() {
        return DateTimeFormat.forPattern(LocaleUtils.isDayFirst() ? "d MMM YYYY HH:mm" : "MMM d YYYY h:mma")
                .withLocale(Locale.getDefault());
    }

    /**
     * With pastDays 2, futureDays 1 and goFurther true the result is now-2d, now-1d, now, now+1d;
     * with goFurther false the middle now entry is left out. Each part takes its own
     * DateTime.now(), so times of day can differ by a few milliseconds.
     */
    public static List<Date> buildDateList(int pastDays, int futureDays, boolean goFurther) {
        List<Date> dateList = new ArrayList<>();
        List<Date> futureList = DateUtils2.getNextDates(futureDays);
        List<Date> pastList = DateUtils2.getFutureDates(pastDays);
        org.joda.time.base.AbstractInstant staticDateTime = DateTime.now();

        // getFutureDates lists newest first; reversing puts the past days oldest first so the
        // whole list ascends.
        Collections.reverse(pastList);
        if (goFurther) {
            dateList.addAll(pastList);
            dateList.add(staticDateTime.toDate());
            dateList.addAll(futureList);
        } else {
            dateList.addAll(pastList);
            dateList.addAll(futureList);
        }

        return dateList;
    }

    /**
     * Starts at getStartOfWeek's Monday plus one day and one week, that is Tuesday of next week at
     * midnight, and spans seven days ending one millisecond before the following Tuesday.
     */
    public static Interval getMonthStartInterval() {
        DateTime startOfMonth = getStartOfWeek().plusDays(1).plusWeeks(1);
        DateTime endOfMonth = startOfMonth.plusWeeks(1).minus(1L);
        return new Interval(startOfMonth, endOfMonth);
    }

    /**
     * Previous Monday-to-Sunday week: this week's Monday minus seven days, ending at that week's
     * day 7 set to its last millisecond, 23:59:59.999.
     */
    public static Interval getLastWeekInterval() {
        DateTime startOfWeek = getStartOfWeek().minusDays(7);
        DateTime endOfLastMonth = startOfWeek.dayOfWeek().withMaximumValue().millisOfDay().withMaximumValue();
        return new Interval(startOfWeek, endOfLastMonth);
    }

    /**
     * getEndOfPreviousMonth returns midnight on the first day of the current month, so this
     * interval covers the current calendar month up to the final millisecond of its last day.
     */
    public static Interval getYesterdayDayInterval() {
        DateTime yesterday = getEndOfPreviousMonth();
        DateTime endOfDay = yesterday.dayOfMonth().withMaximumValue().millisOfDay().withMaximumValue();
        return new Interval(yesterday, endOfDay);
    }

    /**
     * Four local days from today's midnight; subtracting one millisecond keeps the fourth
     * following midnight outside.
     */
    public static Interval getFourDayInterval() {
        DateTime dt = DateTime.now();
        DateTime midnightToday = dt.withTimeAtStartOfDay();
        DateTime fourDaysLater = midnightToday.plusDays(4).minus(1L);

        return new Interval(midnightToday, fourDaysLater);
    }


    public static Interval getCurrentYearInterval() {
        DateTime startOfYear = getStartOfYear();
        DateTime endOfYear = startOfYear.dayOfYear().withMaximumValue().millisOfDay().withMaximumValue();
        return new Interval(startOfYear, endOfYear);
    }

    /**
     * Period end: midnight plus one day, half-open, so contains holds from 00:00:00.000 until just
     * before the next midnight. getRelativeDayName, getDayCategory and formatDate test against it.
     */
    public static Interval getTodayInterval() {
        DateTime startOfToday = DateTime.now().withTimeAtStartOfDay();
        return new Interval(startOfToday, Days.ONE);
    }

    public static Interval getTomorrowInterval() {
        DateTime startOfTomorrow = DateTime.now().plusDays(1).withTimeAtStartOfDay();
        return new Interval(startOfTomorrow, Days.ONE);
    }

    /**
     * Joda numbers Monday 1 through Sunday 7, so subtracting dayOfWeek - 1 lands on Monday; on a
     * Thursday (4) it goes back three days, then to midnight.
     */
    public static DateTime getStartOfWeek() {
        DateTime today = DateTime.now();
        return today.minusDays(today.getDayOfWeek() - 1).withTimeAtStartOfDay();
    }

    /**
     * dayOfYear is 1 on the first of January, so subtracting dayOfYear - 1 reaches that day, then
     * midnight.
     */
    public static DateTime getStartOfYear() {
        DateTime now = DateTime.now();
        return now.minusDays(now.getDayOfYear() - 1).withTimeAtStartOfDay();
    }

    /**
     * Steps back to the first of this month and then adds a month, so the interval runs from the
     * first of the following month to one millisecond before the first of the month after; on any
     * day in May that is all of June.
     */
    public static Interval getCurrentMonthInterval() {
        DateTime dtNew = DateTime.now().withTimeAtStartOfDay();
        DateTime startOfMonth = dtNew.minusDays(dtNew.getDayOfMonth() - 1).plusMonths(1);
        DateTime endOfLastMonth = startOfMonth.plusMonths(1).minus(1L);
        return new Interval(startOfMonth, endOfLastMonth);
    }

    /**
     * Monday midnight through Sunday 23:59:59.999 of the current week.
     */
    public static Interval getCurrentWeekInterval() {
        DateTime startOfWeek = getStartOfWeek();
        DateTime endOfLastMonth = startOfWeek.dayOfWeek().withMaximumValue().millisOfDay().withMaximumValue();
        return new Interval(startOfWeek, endOfLastMonth);
    }

    /**
     * Midnight yesterday plus one day, so it ends exactly where getTodayInterval starts.
     */
    public static Interval getYesterdayInterval() {
        DateTime dtNew = DateTime.now();
        DateTime dayB4yesterday = dtNew.minusDays(1).withTimeAtStartOfDay();
        return new Interval(dayB4yesterday, Days.ONE);
    }

    /**
     * getYesterdayStart2 returns midnight on the first of the previous month, and the end is that
     * month's last day at its final millisecond, so this is the previous calendar month.
     */
    public static Interval getLastMonthInterval() {
        DateTime yesterday = getYesterdayStart2();
        DateTime endOfLastMonth = yesterday.dayOfMonth().withMaximumValue().millisOfDay().withMaximumValue();
        return new Interval(yesterday, endOfLastMonth);
    }

    public static Interval getNextQuarterInterval() {
        DateTime now = DateTime.now().withTimeAtStartOfDay();
        int start = now.getMonthOfYear();
        // For month 5: (4/3)*3+4 = 7, the first month of the next quarter; months 10 to 12 give
        // 13.
        start = ((start - 1) / 3) * 3 + 4; // next quarter start
        // 13 means the next quarter starts in January of the following year, so the year is
        // advanced as well as the month set.
        if (start > 12) {
            start = 1;
            now = now.plusYears(1).withMonthOfYear(start).withDayOfMonth(1);
        } else {
            now = now.withMonthOfYear(start).withDayOfMonth(1);
        }
        // End is one millisecond before the quarter after, keeping that midnight out.
        return new Interval(now, now.plus(Months.THREE).minus(1L));
    }

    public static Interval getCurrentQuarterInterval() {
        DateTime now = DateTime.now().withTimeAtStartOfDay();
        int start = now.getMonthOfYear();
        // For month 5: (4/3)*3+1 = 4; months 1, 4, 7 and 10 map to themselves.
        start = ((start - 1) / 3) * 3 + 1; // current quarter start
        now = now.withMonthOfYear(start).withDayOfMonth(1);
        // The end here is the next quarter's first midnight itself; Joda intervals exclude their
        // end, so contains still stops just before it.
        return new Interval(now, now.plus(Months.THREE));
    }

    public static String formatMonthName(DateTime dtNew) {
        return DateTimeFormat.forPattern("MMMM").print(dtNew);
    }

    public static String formatDayOfWeekShort(DateTime dt) {
        return DateTimeFormat.forPattern("EE").print(dt);
    }

    /**
     * Takes the current time, sets year and month, then day 1 and midnight; Joda throws for a
     * month outside 1..12.
     */
    public static DateTime getStartOfMonth(int year, int month) {
        return new DateTime().withYear(year).withMonthOfYear(month).withDayOfMonth(1).withTimeAtStartOfDay();
    }

    /**
     * Prints the ISO week-based year, which differs from the calendar year for days near the new
     * year that belong to a week counted in the neighbouring year.
     */
    public static String formatWeekYear(DateTime dtNew) {
        DateTime dtNew2 = new DateTime(dtNew);
        return String.valueOf(dtNew2.getWeekyear());
    }


    /**
     * getEndOfDay gives 23:59:00.000, the all-day marker, on tomorrow's date.
     */
    public static DateTime getTomorrowEnd() {
        DateTime tomorrow = DateTime.now().plusDays(1);
        return getEndOfDay(tomorrow);
    }

    public static String formatMonthNumber(DateTime dtNew) {
        return DateTimeFormat.forPattern("MM").print(dtNew);
    }


    public static String formatDateFields(int year, int month, int day) {
        return getDateFormatFull().print(new DateTime(year, month, day, 0, 0));
    }

    public static String formatDateTimeFields(int year, int month, int day, int hour, int minute) {
        return getDateTimeFormat().print(new DateTime(year, month, day, hour, minute));
    }

    /**
     * Read in UTC, so near midnight the printed day can differ from what local-zone formatters
     * show for the same value.
     */
    public static String formatDateFullUtc(long date) {
        return getDateFormatFull().print(new DateTime(Long.valueOf(date), DateTimeZone.UTC));
    }

    /**
     * Copies only hour and minute from lastTaskTime onto tomorrow's date; seconds and millis stay
     * zero from getEndOfDay, and a last time of 23:59 keeps the result all-day.
     */
    public static DateTime getTomorrowEndWithTime(Long lastTaskTime) {
        org.joda.time.base.AbstractDateTime dateTime = new DateTime(lastTaskTime);
        int hour = dateTime.getHourOfDay();
        int minute = dateTime.getMinuteOfHour();

        DateTime newDt = getTomorrowEnd()
                .withHourOfDay(hour)
                .withMinuteOfHour(minute);

        return newDt;
    }

    /**
     * Same as getTomorrowEndWithTime, but on today's date.
     */
    public static DateTime getEndOfDayWithTime(Long lastTaskTime) {
        org.joda.time.base.AbstractDateTime dateTime = new DateTime(lastTaskTime);

        int hour = dateTime.getHourOfDay();
        int minute = dateTime.getMinuteOfHour();

        DateTime newDt = getEndOfDay(DateTime.now());
        newDt = newDt.withHourOfDay(hour).withMinuteOfHour(minute);

        return newDt;
    }

    /**
     * The clock time is appended only when the unforced result equals the today or yesterday
     * string, so tomorrow and full dates stay without time. The test compares resource text in the
     * current language.
     */
    public static String formatRelativeDate(long date) {
        String resultDate = formatRelativeOrDate(date, false);

        if (ResourceUtils.getString(R.string.today).equals(resultDate) ||
                ResourceUtils.getString(R.string.yesterday).equals(resultDate)) {
            resultDate = resultDate.concat(", ").concat(formatTimeOf2(date));
        }
        return resultDate;
    }

    /**
     * Takes epoch seconds and multiplies by 1000 before formatRelativeDate.
     */
    public static String formatRelativeDateSeconds(long seconds) {
        return formatRelativeDate(seconds * 1000);
    }

    /**
     * Both instants are cut to midnight in the default zone before counting, so any time yesterday
     * gives -1 however many hours have passed. Differences of -1, 0 and 1 become the relative
     * words; anything farther, or noForce true, prints the long date.
     */
    public static String formatRelativeOrDate(long timestampMs, boolean noForce) {
        TimeZone timeZone = TimeZone.getDefault();
        DateTime dateTime = new DateTime(timestampMs, DateTimeZone.forTimeZone(timeZone)).withTimeAtStartOfDay();
        DateTime today = new DateTime(DateTimeZone.forTimeZone(timeZone)).withTimeAtStartOfDay();
        int dayDiff = Days.daysBetween(today, dateTime).getDays();

        if (noForce || Math.abs(dayDiff) > 1) {
            return formatFullDate(timestampMs);
        }
        return getRelativeDayString(dayDiff);
    }

    public static String formatDateTimeOptionalTime(long dateLong) {
        String dateString = formatRelativeDateTime(dateLong);
        DateTime dateTime = new DateTime(dateLong);

        if (!isEndOfDayTime(dateTime)) {
            dateString = String.format("%s, %s", dateString, formatTimeOf2(dateTime));
        }
        return dateString;
    }

    /**
     * Tries the relative day names first. Future instants otherwise get the long date; past ones
     * count whole 24-hour spans, not calendar days: 3 days 20 hours ago is 92 hours, 92 / 24 = 3,
     * giving the days_ago plural with 3. Eight or more spans switch to the long date.
     */
    public static String formatRelativeDateTime(long date) {
        String dateString = null;
        org.joda.time.base.AbstractInstant dateTime = new DateTime(date);
        DateTime today = DateTime.now();

        if ((dateString = getRelativeDayName(date)) == null) {
            if (dateTime.isAfter(today)) {
                dateString = getDateFormatLong().print(dateTime);
            } else {
                int numDays = Hours.hoursBetween(dateTime, today).getHours() / 24;
                if (numDays > 7) {
                    dateString = formatRelativeOrDate(date, true);
                } else {
                    dateString = ResourceUtils.getQuantityString(R.plurals.days_ago, numDays, numDays);
                }
            }
        }
        return dateString;
    }

    /**
     * Tests today, tomorrow, then yesterday against their half-open intervals; null means none
     * matched and callers fall back to a date. A null date fails on unboxing in contains.
     */
    public static String getRelativeDayName(Long date) {
        String name = null;
        if (getTodayInterval().contains(date)) {
            name = ResourceUtils.getString(R.string.today);
        } else if (getTomorrowInterval().contains(date)) {
            name = ResourceUtils.getString(R.string.tomorrow);
        } else if (getYesterdayInterval().contains(date)) {
            name = ResourceUtils.getString(R.string.yesterday);
        }
        return name;
    }

    public static String formatRelativeTimestamp(String sec) {
        // A null string is read as 0, the epoch start; text that is not a number throws
        // NumberFormatException.
        long time = Long.parseLong(sec == null ? "0" : sec) * 1000;
        return formatRelativeDate(time);
    }

    public static DateTimeFormatter getDateFormatShort() {
        return DateTimeFormat.forPattern(LocaleUtils.isDayFirst() ? "d MMM" : "MMM d")
                .withLocale(Locale.getDefault());
    }

    /**
     * Abbreviated month with year, order by isDayFirst; parseDateOrNow also uses it as its
     * fallback parser.
     */
    public static DateTimeFormatter getDateFormatLong() {
        return DateTimeFormat.forPattern(LocaleUtils.isDayFirst() ? "d MMM YYYY" : "MMM d YYYY")
                .withLocale(Locale.getDefault());
    }

    /**
     * Builds in order: relative date, clock time unless all-day, an end time when duration in
     * seconds is positive (start 10:00 plus 5400 gives 11:30), then an overdue suffix. The suffix
     * needs currTime past dateLong and at least one whole day between the start and
     * DateTime.now(), so 20 hours late adds nothing.
     */
    public static String formatTaskDeadline(long dateLong, long currTime, long duration) {
        String dateString = formatRelativeDateTime(dateLong);
        DateTime dateTime = new DateTime(dateLong);

        if (!isEndOfDayTime(dateTime)) {
            dateString = String.format("%s, %s", dateString, formatTimeOf2(dateTime));
        }

        if (duration > 0) {
            long endTimeLong = dateLong + duration * 1000;
            dateString = String.format("%s-%s", dateString, formatTimeOf2(endTimeLong));
        }

        if (currTime > dateLong) {
            int numDays = Days.daysBetween(dateTime, DateTime.now()).getDays();
            if (numDays > 0) {
                dateString = String.format("%s (%s)", dateString,
                        ResourceUtils.getQuantityString(R.plurals.lead_list_status_day, numDays, numDays));
            }
        }
        return dateString;
    }

    public static String formatFullDate(long date) {
        return getDateFormatLong().print(new DateTime(date));
    }

    public static String formatDateUtc(long date) {
        return getDateFormatLong().print(new DateTime(date, DateTimeZone.UTC));
    }

    public static String formatTimeUtc(long date) {
        return formatTimeOf2(new DateTime(date, DateTimeZone.UTC));
    }

    public static String formatTimeOf2(long date) {
        return formatTimeOf2(new DateTime(date));
    }

    public static String formatTimeOf2(DateTime dt) {
        return getTimeFormat().print(dt);
    }

    /**
     * Zero or below gives an empty string. Otherwise the calendar-day difference in the default
     * zone picks: -1..1 a relative word, another year the long date, the same year day and short
     * month. With time true, a comma and clock time follow, relative words included.
     */
    public static String formatDateSmart(long dateTimestampMs, boolean time) {
        if (dateTimestampMs > 0) {
            TimeZone timeZone = TimeZone.getDefault();
            DateTime eventDate = new DateTime(dateTimestampMs, DateTimeZone.forTimeZone(timeZone)).withTimeAtStartOfDay();
            DateTime today = new DateTime(DateTimeZone.forTimeZone(timeZone)).withTimeAtStartOfDay();
            boolean isAnotherYear = today.getYear() != eventDate.getYear();
            int dayDiff = Days.daysBetween(today, eventDate).getDays();

            String dateString = Math.abs(dayDiff) <= 1 ?
                    getRelativeDayString(dayDiff) :
                    isAnotherYear ?
                            formatFullDate(dateTimestampMs) :
                            formatMonthDay(dateTimestampMs);

            if (time) {
                return dateString.concat(", ").concat(formatTimeOf2(dateTimestampMs));
            }
            return dateString;
        }
        return "";
    }

    /**
     * Joda treats four or more M letters as the full text form, so MMMMM prints the same as MMMM.
     */
    public static DateTimeFormatter getDateFormatFull() {
        return DateTimeFormat.forPattern(LocaleUtils.isDayFirst() ? "d MMMM YYYY" : "MMMMM d YYYY")
                .withLocale(Locale.getDefault());
    }

    public static String formatMonthDay(long date) {
        return getDateFormatShort().print(new DateTime(date));
    }

    /**
     * Генерация названию дня по смещению от текущего
     * на выходе "вчера", "сегодня", "завтра" или пустая строка
     */
    public static String getRelativeDayString(int dayOffset) {
        switch (dayOffset) {
            case -1: {
                return ResourceUtils.getString(R.string.yesterday);
            }
            case 0: {
                return ResourceUtils.getString(R.string.today);
            }
            case 1: {
                return ResourceUtils.getString(R.string.tomorrow);
            }
            default: return "";
        }
    }



    /**
     * Local midnight of the instant in the default zone, as epoch milliseconds.
     */
    public static long getStartOfDayMillis(long date) {
        return new DateTime(date, DateTimeZone.forTimeZone(TimeZone.getDefault()))
                .withTimeAtStartOfDay()
                .getMillis();
    }

    public static String formatDayOfMonth(DateTime dt) {
        return DateTimeFormat.forPattern("d").print(dt);
    }

    public static String formatYear(DateTime dt) {
        return DateTimeFormat.forPattern("yyyy").print(dt);
    }

    /**
     * A null value goes to String.valueOf, so the result is the text null, not an empty string.
     */
    public static String formatNullableDate(Long date) {
        return (date != null) ? formatDateOptional(date, false) : String.valueOf(date);
    }

    /**
     * With fullYear true the relative words are skipped and the long date is always printed.
     */
    public static String formatDateOptional(Long time, boolean fullYear) {
        org.joda.time.base.AbstractInstant dateTime = new DateTime(time);
        String dateString;

        if (fullYear) {
            dateString = getDateFormatLong().print(dateTime);
        } else {
            if ((dateString = getRelativeDayName(time)) == null) {
                dateString = getDateFormatLong().print(dateTime);
            }
        }
        return dateString;
    }

    /**
     * Seconds variant: multiplies by 1000, then as formatNullableDate; null gives the text null.
     */
    public static String formatSecondsNullable(Long date) {
        return (date != null) ? formatDateOptional(date * 1000, false) : String.valueOf(date);
    }

    public static String formatSecondsAsDate(Long date) {
        return (date != null) ? formatNullableDate(date * 1000) : String.valueOf(date);
    }

    /**
     * Always ends with the clock time, even at 23:59; the day part is the relative word when one
     * applies, else the long date.
     */
    public static String formatDateWithTimeOfDay(Long time) {
        org.joda.time.base.AbstractInstant dateTime = new DateTime(time);
        String dateString;

        if ((dateString = getRelativeDayName(time)) == null) {
            dateString = String.format("%s, ", getDateFormatLong().print(dateTime));
        } else {
            dateString = String.format("%s, ", dateString);
        }

        dateString += getTimeFormat().print(dateTime);
        return dateString;
    }

    public static String formatDateShort(int year, int month, int day) {
        return getDateFormatLong().print(new DateTime(year, month, day, 0, 0));
    }

    /**
     * Without an application context the 12-hour choice is taken.
     */
    public static boolean is24HourFormat() {
        Context ctx = ZalravoApp.getAppContext();
        return ((ctx != null) && DateFormat.is24HourFormat(ctx));
    }


    public static DateTimeFormatter getTimeFormat() {
        return is24HourFormat() ? DateTimeFormat.forPattern("HH:mm") : DateTimeFormat.forPattern("h:mma");
    }

    public static String formatTimeOnly(Long time) {
        return getTimeFormat().print(new DateTime(time));
    }


    public static String formatDateSmartWithTime(long date) {
        return formatDateSmart(date, true);
    }

    /**
     * Two-digit year and no locale set; used both for printing and by parseDateWithDefault.
     */
    public static DateTimeFormatter getDateFormatShortYear() {
        return DateTimeFormat.forPattern(LocaleUtils.isDayFirst() ? "dd.MM.YY" : "MM.dd.YY");
    }

    public static String formatDateShortYear(long date) {
        return formatDateShortYearOf(new DateTime(date));
    }

    public static String formatDateShortYearOf(DateTime dt) {
        return getDateFormatShortYear().print(dt);
    }

    public static DateTimeFormatter getDayMonthFormat() {
        return DateTimeFormat.forPattern(LocaleUtils.isDayFirst() ? "dd.MM" : "MM.dd");
    }

    /**
     * Same calendar year as now in the default zone gives day and month only, ordered by
     * isDayFirst; another year adds a two-digit year.
     */
    public static String formatDateByYear(long date) {
        TimeZone timeZone = TimeZone.getDefault();
        org.joda.time.base.AbstractDateTime dateTime = new DateTime(date, DateTimeZone.forTimeZone(timeZone));
        DateTime today = new DateTime(DateTimeZone.forTimeZone(timeZone));
        boolean isAnotherYear = today.getYear() != dateTime.getYear();
        String dateString;

        if (!isAnotherYear) {
            dateString = getDayMonthFormat().print(new DateTime(date));
        } else {
            dateString = getDateFormatShortYear().print(new DateTime(date));
        }

        return dateString;
    }

    /**
     * Replacing every lowercase m with M turns minute letters into month letters, so dd/mm/yyyy
     * reads as day/month/year. The result uses the default locale's short date style; a null or
     * empty format returns the input unchanged, and text not fitting the pattern throws
     * IllegalArgumentException.
     */
    public static String convertDateFormat(String receivedDate, String format) {
        if (format != null && !format.isEmpty()) {
            long time = DateTimeFormat.forPattern(format.replace("m", "M")).parseDateTime(receivedDate).getMillis();
            java.text.DateFormat fr = SimpleDateFormat.getDateInstance(SimpleDateFormat.SHORT, Locale.getDefault());
            return fr.format(new Date(time));
        }
        return receivedDate;
    }

    /**
     * Keeps only the part before the first space, parses it as ISO text and prints the long date.
     * Any exception, a null argument included, is logged and replaced by the invalid_date string.
     */
    public static String formatServerDate(String serverDate) {
        String dateString;
        try {
            String date = serverDate.split(" ")[0];
            DateTime dateTime = DateTime.parse(date);
            dateString = formatRelativeOrDate(dateTime.getMillis(), true);
        } catch (Exception e) {
            Logger.logError(e);
            dateString = ResourceUtils.getString(R.string.invalid_date);
        }
        return dateString;
    }

    /**
     * Same shape as DATE_TIME_FORMAT with a zero time; unparseable input gives today's date.
     */
    public static String parseDateToStartOfDay(String dateString) {
        return DATE_FORMAT.print(parseDateOrNow(dateString)) + " 00:00:00";
    }

    /**
     * Null or empty text returns now. Otherwise tries the locale date-time layout, then the long
     * date layout; if that also fails, the outer catch returns now.
     */
    public static DateTime parseDateOrNow(String s) {
        DateTime dateTime;
        try {
            if (s == null || TextUtils.isEmpty(s)) {
                return DateTime.now();
            }
            try {
                dateTime = getDateTimeFormat().parseDateTime(s);
            } catch (IllegalArgumentException e) {
                dateTime = getDateFormatLong().parseDateTime(s);
            }
        } catch (IllegalArgumentException e) {
            dateTime = DateTime.now();
        }
        return dateTime;
    }


    /**
     * Returns null for text that is not dd.MM.yyyy, so callers must check before use.
     */
    public static DateTime parseDateDotFormat(String s) {
        DateTime dateTime = null;
        try {
            dateTime = DATE_DOT_FORMAT.parseDateTime(s);
        } catch (IllegalArgumentException e) {
            // ignore
        }
        return dateTime;
    }

    /**
     * Fixed day-first order, unlike getDateFormatShortYear, which follows isDayFirst.
     */
    public static String formatDateDotShortYear(long date) {
        return DateTimeFormat.forPattern("dd.MM.YY").print(date);
    }

    /**
     * A failed parse gives the current moment, not null.
     */
    public static DateTime parseDateWithDefault(String s) {
        DateTime dateTime = null;
        try {
            dateTime = getDateFormatShortYear().parseDateTime(s);
        } catch (IllegalArgumentException e) {
            dateTime = DateTime.now();
        }
        return dateTime;
    }

    /**
     * From midnight offset days back to the end of today. Offset 2 covers the day before yesterday
     * through today; offset 0 is today alone. A negative offset puts the end before the start,
     * which Joda's Interval rejects with IllegalArgumentException.
     */
    public static Interval getDayOffsetInterval(int offset) {
        DateTime start = DateTime.now().minusDays(offset).withTimeAtStartOfDay();
        DateTime end = start.plusDays(offset + 1).minusMillis(1);
        return new Interval(start, end);
    }

    /**
     * Epoch seconds as text, printed as dd.MM.yy; null or non-numeric text throws
     * NumberFormatException.
     */
    public static String formatEpochSeconds(String timestamp) {
        DateTime date = new DateTime(Long.valueOf(timestamp) * 1000);
        return DateTimeFormat.forPattern("dd.MM.yy").print(date);
    }

    public static String formatDateFromSeconds(Long secondsTime) {
        return formatEpochSeconds(String.valueOf(secondsTime));
    }


    /**
     * Seconds to hours and minutes, leftover seconds dropped: 3725 gives 01:02. Java's remainder
     * keeps the sign, so -3725 gives -1 and -2 and prints -01:02, while -30 makes both parts 0 and
     * prints 00:00.
     */
    public static String formatDuration(long duration) {
        long hours = duration / 3600;
        duration %= 3600;
        long minutes = duration / 60;
        if (hours >= 0 && minutes >= 0) {
            return String.format("%02d:%02d", hours, minutes);
        } else {
            return String.format("-%02d:%02d", Math.abs(hours), Math.abs(minutes));
        }
    }

    /**
     * Negative input prints 00:00; otherwise 3725 gives 01:02, and hours can exceed two digits.
     */
    public static String formatTimeHhMm(long duration){
        if(duration < 0){
            return "00:00";
        }

        long hours = duration / 3600;
        duration %= 3600;
        long minutes = duration / 60;
        if(hours < 0){
            minutes = Math.abs(minutes);
        }

        return String.format("%02d:%02d", hours, minutes);
    }

    /**
     * SimpleDateFormat in the default locale, 24-hour when the system setting says so, else hour,
     * minute and am/pm marker.
     */
    public static String formatHourMinute(DateTime dateTime) {
        SimpleDateFormat formatter;
        if (DateFormat.is24HourFormat(ZalravoApp.getAppContext())) {
            formatter = new SimpleDateFormat("HH:mm", Locale.getDefault());
        } else {
            formatter = new SimpleDateFormat("h:mma", Locale.getDefault());
        }

        return formatter.format(dateTime.getMillis());
    }

    /**
     * In 12-hour mode only a zero-padded hour and marker, such as 03 PM; 24-hour mode still prints
     * minutes.
     */
    public static String formatHourOnly(DateTime dateTime) {
        SimpleDateFormat formatter;
        if (DateFormat.is24HourFormat(ZalravoApp.getAppContext())) {
            formatter = new SimpleDateFormat("HH:mm", Locale.getDefault());
        } else {
            formatter = new SimpleDateFormat("hh a", Locale.getDefault());
        }

        return formatter.format(dateTime.getMillis());
    }

    /**
     * dayName, a comma, then the all_day string for a 23:59 time or the clock time otherwise.
     */
    public static String formatWithAllDay(DateTime dateTime, String dayName) {
        String dateString;
        dateString = String.format("%s, ", dayName);

        if (isLastMinuteOfDay(dateTime)) {
            dateString += ResourceUtils.getString(R.string.all_day);
        } else {
            dateString += formatTimeOf2(dateTime);
        }
        return dateString;
    }

    /**
     * Compares midnights in the default zone. Future days give NONE_MARK and past days give their
     * count as text, so three days ago gives 3. For the same day the midnight is tested against
     * yesterday's end and tomorrow's start, and TODAY_MARK results when neither test holds.
     */
    public static String getDayMarker(long dayMillis) {
        TimeZone timeZone = TimeZone.getDefault();
        org.joda.time.base.AbstractInstant dateTime = new DateTime(dayMillis, DateTimeZone.forTimeZone(timeZone)).withTimeAtStartOfDay();
        DateTime today = new DateTime(DateTimeZone.forTimeZone(timeZone)).withTimeAtStartOfDay();
        int dayDiff = Days.daysBetween(today, dateTime).getDays();

        if (dayDiff == 0) {
            if (dateTime.isBefore(getYesterdayInterval().getEndMillis())) {
                return "YESTERDAY_MARK";
            } else if (dateTime.isAfter(getTomorrowInterval().getStartMillis() - 1)) {
                return "NONE_MARK";
            } else {
                return "TODAY_MARK";
            }
        } else {
            return dayDiff > 0 ? "NONE_MARK" : String.valueOf(Math.abs(dayDiff));
        }
    }

    public static DateTime getEndOfToday() {
        return getEndOfDay(DateTime.now());
    }

    /**
     * Sets 23:59:00.000 rather than the day's last millisecond; that minute is what isEndOfDayTime
     * and isLastMinuteOfDay treat as all day.
     */
    public static DateTime getEndOfDay(DateTime dtNew) {
        return dtNew.withHourOfDay(23).withSecondOfMinute(0).withMillisOfSecond(0).withMinuteOfHour(59);
    }

    /**
     * Midnight on the first day of the current month, reached by subtracting dayOfMonth - 1.
     */
    public static DateTime getEndOfPreviousMonth() {
        DateTime dtNew = DateTime.now();
        return dtNew.minusDays(dtNew.getDayOfMonth() - 1).withTimeAtStartOfDay();
    }

    /**
     * Subtracting the whole dayOfMonth lands on the last day of the previous month; subtracting
     * that day's dayOfMonth - 1 gives its first day at midnight. On the 15th of March: back 15
     * days to the last of February, then to the first of February.
     */
    public static DateTime getYesterdayStart2() {
        DateTime dtNew = DateTime.now();
        DateTime endOfPreviousMonth = dtNew.minusDays(dtNew.getDayOfMonth());
        DateTime startOfMonth = endOfPreviousMonth.minusDays(endOfPreviousMonth.getDayOfMonth() - 1).withTimeAtStartOfDay();
        return startOfMonth;
    }

    public static boolean isLastMinuteOfDay(DateTime dateTime) {
        return dateTime.getHourOfDay() == 23 &&
                dateTime.getMinuteOfHour() == 59;
    }

    public static boolean isLastMinuteOfDayMillis(long dateMillis) {
        return isLastMinuteOfDay(new DateTime(dateMillis));
    }

    /**
     * Minute and second become zero; milliseconds are kept.
     */
    public static DateTime withHourOfDay(int hour, DateTime dateTime) {
        return dateTime.withHourOfDay(hour).withSecondOfMinute(0).withMinuteOfHour(0);
    }

    /**
     * Fills the import_tag_name format with the current local time in getImportDatePattern's
     * layout.
     */
    public static String buildImportTagName() {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(getImportDatePattern(), Locale.getDefault());
        Calendar cal = Calendar.getInstance();
        return String.format(ResourceUtils.getString(R.string.import_tag_name), simpleDateFormat.format(cal.getTime()));
    }

    /**
     * Day and month order follows isDayFirst; the _HHmm suffix is always 24-hour.
     */
    public static String getImportDatePattern() {
        return (LocaleUtils.isDayFirst() ? "ddMMyyyy" : "MMddyyyy").concat("_HHmm");
    }

    /**
     * Clamps to 0..23 and zeroes minute, second and millis: 25 gives 23:00, -3 gives 00:00.
     */
    public static DateTime setHourClamped(DateTime dtNew, int hour) {
        if (hour >= 23) {
            return dtNew.withHourOfDay(23).withMinuteOfHour(0).withSecondOfMinute(0).withMillisOfSecond(0);
        } else if (hour <= 0) {
            return dtNew.withHourOfDay(0).withMinuteOfHour(0).withSecondOfMinute(0).withMillisOfSecond(0);
        } else {
            return dtNew.withHourOfDay(hour).withMinuteOfHour(0).withSecondOfMinute(0).withMillisOfSecond(0);
        }
    }

    /**
     * Copies hour and minute of the instant built from dateSeconds onto targetDt; targetDt keeps
     * its seconds and millis.
     */
    public static DateTime withTimeFrom(Long dateSeconds, DateTime targetDt) {
        org.joda.time.base.AbstractDateTime dateTime = new DateTime(dateSeconds);
        return targetDt
                .withHourOfDay(dateTime.getHourOfDay())
                .withMinuteOfHour(dateTime.getMinuteOfHour());
    }

    /**
     * 3725 seconds gives 01:02:05; below an hour the hours field is left out, so 125 gives 02:05.
     */
    public static String formatSecondsHms(int duration) {
        int secs = duration % 60;
        int mins = (duration / 60) % 60;
        int hours = duration / 3600;

        if (hours > 0) {
            return String.format(Locale.getDefault(), "%02d:%02d:%02d", hours, mins, secs);
        } else {
            return String.format(Locale.getDefault(), "%02d:%02d", mins, secs);
        }
    }

    /**
     * Seconds are dropped: 3725 gives 01:02 and 125 gives 00:02.
     */
    public static String formatMinutesDuration(int duration) {
        int secs = duration % 60;
        int mins = (duration / 60) % 60;
        int hours = duration / 3600;

        if (hours > 0) {
            return String.format(Locale.getDefault(), "%02d:%02d", hours, mins);
        } else {
            return String.format(Locale.getDefault(), "00:%02d", mins);
        }
    }

    // часы, минуты, секунды
    public static kotlin.Triple<Long, Long, Long> splitDuration(long duration) {
        // Negative input gives negative parts, as Java division and remainder keep the sign.
        long hours = duration / 3600;
        long minutes = (duration % 3600) / 60;
        long seconds = duration % 60;
        return new kotlin.Triple<>(hours, minutes, seconds);
    }

    /**
     * The sign is printed once and each part made positive: -3725 gives -01:02:05, -30 gives
     * -00:30.
     */
    public static String formatDurationHms(long duration) {
        String sign = "";
        if(duration < 0){
            sign = "-";
        }
        long hours = duration / 3600;
        long minutes = (duration % 3600) / 60;
        long seconds = duration % 60;

        if (hours == 0) {
            return String.format(sign + "%02d:%02d", Math.abs(minutes), Math.abs(seconds));
        } else {
            return String.format(sign + "%02d:%02d:%02d", Math.abs(hours), Math.abs(minutes), Math.abs(seconds));
        }
    }

    public interface IntervalProvider {
        Interval getInterval();
    }

    /**
     * The date of a list row: only the time for today, otherwise the day as formatDateSmart gives it.
     */
    public static String formatDate(long date) {
        if (getTodayInterval().contains(date)) {
            return formatTimeOf2(date);
        }
        return formatDateSmart(date, false);
    }
}
