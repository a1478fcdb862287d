package com.zalravo.prototype.presentation.core.view.view_model;

/**
 * A screen model that knows whether its data has been loaded (prepared) and whether it has
 * anything to show.
 */
public interface PreparebleModel {

    boolean isPrepared();

    void setPrepared(boolean prepared);

    boolean isEmpty();
}
