// Minified name of Joda-Time org.joda.time.format.DateTimeFormatter, as the app calls it; hands on to a
// DateTimeFormatter (a final class).
package caltarex.pi0;

import java.util.Locale;

import org.joda.time.DateTime;
import org.joda.time.ReadableInstant;
import org.joda.time.format.DateTimeFormatter;

public final class b {
    private final DateTimeFormatter formatter;

    b(DateTimeFormatter formatter) {
        this.formatter = formatter;
    }

    public DateTime f(String text) {
        return formatter.parseDateTime(text);
    }

    public String h(long instant) {
        return formatter.print(instant);
    }

    public String i(ReadableInstant instant) {
        return formatter.print(instant);
    }

    public b t(Locale locale) {
        return new b(formatter.withLocale(locale));
    }
}
