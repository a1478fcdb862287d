package leads.pipeline.strategy;

/**
 * The first load of a pipeline.
 */
public class StrategyInitial<T> extends StrategyResult<T> {

    public StrategyInitial(T data) {
        super(data);
    }
}
