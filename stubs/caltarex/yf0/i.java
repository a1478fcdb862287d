// Minified name of kotlin.Pair, as the app calls it; hands on to a kotlin.Pair (a final class).
package caltarex.yf0;

import kotlin.Pair;

public final class i<A, B> {
    private final Pair<A, B> pair;

    public i(A first, B second) {
        this.pair = new Pair<>(first, second);
    }

    public A getFirst() {
        return pair.getFirst();
    }

    public B getSecond() {
        return pair.getSecond();
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof i && pair.equals(((i<?, ?>) other).pair);
    }

    @Override
    public int hashCode() {
        return pair.hashCode();
    }

    @Override
    public String toString() {
        return pair.toString();
    }
}
