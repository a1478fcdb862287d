package app.common;

/**
 * Two values shown together, such as a caption and its value.
 */
public class ValuePair<F, S> {

    private final F firstValue;
    private final S secondValue;

    public ValuePair(F firstValue, S secondValue) {
        this.firstValue = firstValue;
        this.secondValue = secondValue;
    }

    public F getFirstValue() {
        return firstValue;
    }

    public S getSecondValue() {
        return secondValue;
    }
}
