package app.strategy;

/**
 * Shows the reloaded content of one column.
 */
public class RefreshPipelineStrategy<T> extends PipelineStrategy<T> {

    private String statusId;

    public String getStatusId() {
        return statusId;
    }

    public void setStatusId(String statusId) {
        this.statusId = statusId;
    }
}
