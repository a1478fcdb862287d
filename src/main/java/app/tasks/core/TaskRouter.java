package app.tasks.core;

import com.zalravo.prototype.presentation.models.note.NoteModel;

import org.joda.time.DateTime;

/**
 * Converts a task's duration between the seconds the task stores and the hours, minutes and
 * seconds the duration picker shows. A duration never runs past the end of the task's due day.
 */
public class TaskRouter {

    public long toSeconds(int hour, int min, int seconds) {
        return hour * 3600L + min * 60L + seconds;
    }

    /**
     * The picker's starting time as {hours, minutes, seconds}. An unset duration (0) starts at
     * defaultMinutes; either way it is capped at the time left in the day completeTill falls on.
     */
    public int[] toPickerTime(Long completeTill, long durationLong, int defaultMinutes) {
        long duration = durationLong > 0 ? durationLong : defaultMinutes * 60L;
        duration = Math.min(duration, secondsLeftInDay(completeTill));
        return new int[]{(int) (duration / 3600), (int) (duration % 3600 / 60), (int) (duration % 60)};
    }

    /**
     * Caps the model's duration at the time left in its due day, after the due time changed. An
     * unset duration, or one without a due time, stays as it is.
     */
    public void updateDuration(NoteModel model) {
        long duration = model.getDurationLong();
        if (duration <= 0 || model.getCompleteTill() == null) {
            return;
        }
        long left = secondsLeftInDay(model.getCompleteTill());
        if (duration > left) {
            model.setDuration(String.valueOf(left));
        }
    }

    // Seconds from completeTill to the end of its day; a whole day without a due time.
    private long secondsLeftInDay(Long completeTill) {
        if (completeTill == null) {
            return 24 * 3600L;
        }
        DateTime due = new DateTime(completeTill);
        DateTime nextDay = due.withTimeAtStartOfDay().plusDays(1);
        return Math.max(0L, (nextDay.getMillis() - due.getMillis()) / 1000);
    }
}
