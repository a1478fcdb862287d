// Minified name of kotlin.text.Regex, as the app calls it; hands on to a Regex (a final class).
package caltarex.tg0;

import kotlin.text.MatchResult;
import kotlin.text.Regex;

public final class j {
    private final Regex regex;

    public j(String pattern) {
        this.regex = new Regex(pattern);
    }

    public h a(CharSequence input, int startIndex) {
        MatchResult match = regex.find(input, startIndex);
        return match == null ? null : new h(match);
    }
}
