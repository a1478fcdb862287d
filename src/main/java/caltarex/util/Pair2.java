package caltarex.util;

/**
 * Two values returned together, for example whether the send button changed and the state it
 * shows now.
 */
public class Pair2<A, B> {

    private final A first;
    private final B second;

    public Pair2(A first, B second) {
        this.first = first;
        this.second = second;
    }

    public A getFirst() {
        return first;
    }

    public B getSecond() {
        return second;
    }
}
