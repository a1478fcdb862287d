package app.strategy;

/**
 * What the pipeline's view does with the pipeline it is handed: clear, create, refresh or extend
 * its columns.
 */
public abstract class PipelineStrategy<T> {

    private T pipelinesEntity;

    public T getPipelinesEntity() {
        return pipelinesEntity;
    }

    public void setPipelinesEntity(T pipelinesEntity) {
        this.pipelinesEntity = pipelinesEntity;
    }
}
