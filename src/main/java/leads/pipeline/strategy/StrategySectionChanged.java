/*
 * Carries the board together with the id of the one column whose next page was appended.
 */
package leads.pipeline.strategy;

/**
 * One column got more leads.
 */
public class StrategySectionChanged<T> extends StrategyResult<T> {

    private final String sectionId;

    public StrategySectionChanged(T data, String sectionId) {
        super(data);
        this.sectionId = sectionId;
    }

    public String getSectionId() {
        return sectionId;
    }
}
