package leads.pipeline.strategy;

/**
 * A lead's move from one status to another, and whether the server took it.
 */
public class StrategySectionError<T> extends StrategyResult<T> {

    private final boolean successful;
    private final String fromStatusId;
    private final String toStatusId;

    public StrategySectionError(T data, boolean successful, String fromStatusId, String toStatusId) {
        super(data);
        this.successful = successful;
        this.fromStatusId = fromStatusId;
        this.toStatusId = toStatusId;
    }

    public boolean isSuccessful() {
        return successful;
    }

    public String getFromStatusId() {
        return fromStatusId;
    }

    public String getToStatusId() {
        return toStatusId;
    }
}
