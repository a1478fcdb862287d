package leads.pipeline.strategy;

/**
 * What the pipeline data pushed last: the pipelines with their loaded leads, and how they came
 * (first load, load, one column refreshed or changed, a failed move, a reset).
 */
public abstract class StrategyResult<T> {

    private final T data;

    public StrategyResult(T data) {
        this.data = data;
    }

    public T getData() {
        return data;
    }
}
