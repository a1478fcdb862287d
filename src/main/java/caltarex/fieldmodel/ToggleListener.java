/*
 * Callback reporting an integer item id together with its new selected flag.
 */
package caltarex.fieldmodel;

public interface ToggleListener {
    void onToggled(int itemId, boolean selected);
}
