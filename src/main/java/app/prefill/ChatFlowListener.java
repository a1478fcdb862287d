package app.prefill;

/**
 * Receives the prefilled content of a chat that is being opened.
 */
public interface ChatFlowListener {

    void applyPrefill(PrefillData body);
}
