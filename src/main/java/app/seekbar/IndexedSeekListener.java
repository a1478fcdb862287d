package app.seekbar;

/**
 * Told which discrete step of a snapping seek bar is selected: live while the thumb moves, and
 * once more when the touch ends.
 */
public interface IndexedSeekListener {

    void indexChanged(int index);

    void indexChangedFinally(int index);

    /**
     * The raw seek bar progress, on every change.
     */
    void progressChanged(int progress);
}
