package leads.pipeline.strategy;

/**
 * The filters were reset.
 */
public class StrategyReset<T> extends StrategyResult<T> {

    public StrategyReset(T data) {
        super(data);
    }
}
