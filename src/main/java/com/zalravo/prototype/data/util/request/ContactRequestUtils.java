package com.zalravo.prototype.data.util.request;

/**
 * Named by AppComponent; the classes that call its members are not in the build yet, so it has none.
 */
public class ContactRequestUtils {
}
