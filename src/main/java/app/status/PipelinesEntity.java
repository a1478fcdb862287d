package app.status;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The columns of a pipeline, which of them is current, and which have been refreshed since
 * their last load.
 */
public class PipelinesEntity {

    private List<StatusEntity> statuses = new ArrayList<>();
    private final Map<String, Boolean> statusVisibility = new HashMap<>();
    private String currentStatus;

    public List<StatusEntity> getStatuses() {
        return statuses;
    }

    public void setStatuses(List<StatusEntity> statuses) {
        this.statuses = statuses;
    }

    /**
     * Null when no column has this id.
     */
    public StatusEntity getStatus(String id) {
        for (StatusEntity status : statuses) {
            if (status.getId().equals(id)) {
                return status;
            }
        }
        return null;
    }

    public Map<String, Boolean> getStatusVisibility() {
        return statusVisibility;
    }

    public String getCurrentStatus() {
        return currentStatus;
    }

    public void setCurrentStatus(String currentStatus) {
        this.currentStatus = currentStatus;
    }
}
