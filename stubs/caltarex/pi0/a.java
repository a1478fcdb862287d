// Minified name of Joda-Time org.joda.time.format.DateTimeFormat, as the app calls it; hands on to DateTimeFormat.
package caltarex.pi0;

import org.joda.time.format.DateTimeFormat;

public final class a {

    private a() {
    }

    public static b d(String pattern) {
        return new b(DateTimeFormat.forPattern(pattern));
    }
}
