package app.state;

import app.lead.model.LeadStatus;

import java.util.List;

/**
 * The values a dashboard widget saved for one value field of the events filter: entity ids,
 * statuses, group ids or typed texts; a list that was not saved is null.
 */
public class FilterValues {

    public List<String> entityIds;
    public List<LeadStatus> statuses;
    public List<String> groupIds;
    public List<String> textValues;

    public List<String> getEntityIds() {
        return entityIds;
    }

    public List<LeadStatus> getStatuses() {
        return statuses;
    }

    public List<String> getGroupIds() {
        return groupIds;
    }

    public List<String> getTextValues() {
        return textValues;
    }
}
