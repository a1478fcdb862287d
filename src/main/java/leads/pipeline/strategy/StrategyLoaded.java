package leads.pipeline.strategy;

/**
 * A later load of the whole pipeline.
 */
public class StrategyLoaded<T> extends StrategyResult<T> {

    public StrategyLoaded(T data) {
        super(data);
    }
}
