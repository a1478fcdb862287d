package app.filtering.value;

/**
 * Told when a value is chosen in a filter's value list, and when the list goes away.
 */
public interface ValueChoiceListener {

    void onValueChosen(FilterValue value);

    void onDismiss();
}
