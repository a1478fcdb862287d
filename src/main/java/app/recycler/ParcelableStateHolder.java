/*
 * Contract for saving an object's state into a Parcelable and restoring it from one.
 */
package app.recycler;

import android.os.Parcelable;

public interface ParcelableStateHolder {
    Parcelable saveState();

    void restoreState(Parcelable state);
}
