package app.strategy;

/**
 * Removes every column.
 */
public class ClearPipelineStrategy<T> extends PipelineStrategy<T> {
}
