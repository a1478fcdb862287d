package app.state;

/**
 * The operation day's state: when the day was opened (seconds, 0 for none) and the opening time
 * shown beside it (seconds, 0 for none).
 */
public class OpenDayState {
    private final long date;
    private final long time;

    public OpenDayState(long date, long time) {
        this.date = date;
        this.time = time;
    }

    public long getDate() {
        return date;
    }

    public long getTime() {
        return time;
    }
}
