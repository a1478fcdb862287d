// Minified name of kotlin.text.MatchResult, as the app calls it; hands on to a MatchResult.
package caltarex.tg0;

import kotlin.text.MatchResult;

public final class h {
    private final MatchResult match;

    h(MatchResult match) {
        this.match = match;
    }

    public String getValue() {
        return match.getValue();
    }
}
