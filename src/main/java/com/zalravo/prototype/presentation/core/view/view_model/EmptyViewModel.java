package com.zalravo.prototype.presentation.core.view.view_model;

/**
 * Base of the models that views show; a screen with nothing to show uses it as it is.
 */
public class EmptyViewModel {
}
