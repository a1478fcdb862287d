package app.strategy;

/**
 * Shows the next page appended to one column.
 */
public class LoadMorePipelineStrategy<T> extends PipelineStrategy<T> {

    private String statusId;

    public String getStatusId() {
        return statusId;
    }

    public void setStatusId(String statusId) {
        this.statusId = statusId;
    }
}
