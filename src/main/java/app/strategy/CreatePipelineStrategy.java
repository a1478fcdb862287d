package app.strategy;

/**
 * Builds the columns anew.
 */
public class CreatePipelineStrategy<T> extends PipelineStrategy<T> {
}
