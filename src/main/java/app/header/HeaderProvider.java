package app.header;

/**
 * Drives a card header's working-day timer: it follows the screen's pause, resume and destroy, and
 * takes the time of day the user picks, in seconds since midnight.
 */
public interface HeaderProvider {

    void onPause();

    void onResume();

    void onDestroy();

    void setTimeOfDay(long secondsOfDay);
}
