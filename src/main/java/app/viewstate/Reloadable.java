package app.viewstate;

/**
 * A state that survives the screen being recreated: restore reads back what was stored, reset
 * clears it for a fresh start.
 */
public interface Reloadable {

    void restore();

    void reset();
}
