package com.zalravo.prototype.presentation.core.view.view_model;

/**
 * Base of the models that views show; a screen with nothing to show uses it as it is.
 */
public class EmptyViewModel {

    /**
     * A bare model has nothing to show; models with content say when they have some.
     */
    public boolean isEmpty() {
        return true;
    }
}
