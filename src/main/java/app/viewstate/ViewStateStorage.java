package app.viewstate;

import java.io.Serializable;

/**
 * Keeps one screen's state so that it outlives the screen: save replaces what is kept, restore
 * reads it back (null when nothing is kept), clear forgets it.
 */
public interface ViewStateStorage {

    void save(Serializable state);

    Serializable restore();

    void clear();
}
