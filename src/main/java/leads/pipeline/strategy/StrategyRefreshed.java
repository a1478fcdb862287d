/*
 * Carries the board together with the id of the one column loaded again from its first page.
 */
package leads.pipeline.strategy;

/**
 * One column was loaded again.
 */
public class StrategyRefreshed<T> extends StrategyResult<T> {

    private final String sectionId;

    public StrategyRefreshed(T data, String sectionId) {
        super(data);
        this.sectionId = sectionId;
    }

    public String getSectionId() {
        return sectionId;
    }
}
