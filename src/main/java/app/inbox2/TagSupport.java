package app.inbox2;

/**
 * An inbox presenter whose list can be filtered by tags and segments: applies the chosen ones.
 */
public interface TagSupport {

    void applyFilters();
}
