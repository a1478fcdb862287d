package com.zalravo.prototype.presentation.modules.media;

/**
 * Named by AppComponent2; the classes that call its members are not in the build yet, so it has none.
 */
public class VideoActivity {
}
