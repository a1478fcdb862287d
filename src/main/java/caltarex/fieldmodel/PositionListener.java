/*
 * Callback that receives a single integer position from whatever reports changes.
 */
package caltarex.fieldmodel;

public interface PositionListener {
    void onPositionChanged(int position);
}
