package app.card;

import caltarex.zi0.e;

/**
 * A card whose list signals each time it has been laid out.
 */
public interface RecyclerLayoutReadyProvider {

    e<Boolean> getRecyclerLayoutReadyObservable();
}
