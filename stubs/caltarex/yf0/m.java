// Minified name of kotlin.Triple, as the app calls it; hands on to a kotlin.Triple (a final class).
package caltarex.yf0;

import kotlin.Triple;

public final class m<A, B, C> {
    private final Triple<A, B, C> triple;

    public m(A first, B second, C third) {
        this.triple = new Triple<>(first, second, third);
    }

    public A getFirst() {
        return triple.getFirst();
    }

    public B getSecond() {
        return triple.getSecond();
    }

    public C getThird() {
        return triple.getThird();
    }

    @Override
    public String toString() {
        return triple.toString();
    }
}
