/*
 * Collects the scroll listeners of one adapter in the order they are added, ignoring repeats,
 * until clear empties the list.
 */
package app.recyclerhelper;

import app.recyclerapi.AdapterObservable;
import app.recyclerlistener.ScrollListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the listeners of one adapter until they are cleared.
 */
public class ListenerHelper {

    public final AdapterObservable adapter;
    public final List<ScrollListener> listeners = new ArrayList<>();

    public ListenerHelper(AdapterObservable adapter) {
        this.adapter = adapter;
    }

    public void addListener(ScrollListener listener) {
        // contains compares with equals, so a listener equal to one already kept is not added
        // twice.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void clear() {
        listeners.clear();
    }
}
