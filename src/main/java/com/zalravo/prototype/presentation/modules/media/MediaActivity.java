package com.zalravo.prototype.presentation.modules.media;

/**
 * Passed to MediaComponent.injectMedia(); nothing else names it, so it has no members.
 */
public class MediaActivity {
}
