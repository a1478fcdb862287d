package com.zalravo.prototype.presentation.util.glide;

/**
 * Passed to AppComponent2.injectGlideModule(); nothing else names it, so it has no members.
 */
public class MyGlideModule {
}
