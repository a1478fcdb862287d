/*
 * Callback that receives the integer id of a selected item.
 */
package caltarex.fieldmodel;

public interface SelectionListener {
    void onSelected(int itemId);
}
