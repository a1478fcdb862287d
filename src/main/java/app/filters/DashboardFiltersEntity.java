package app.filters;

import app.filtering.date.ModelUpdate;

import java.util.ArrayList;
import java.util.List;

/**
 * One account's saved dashboard filter: the period, which users (0 all, 1 the signed-in user, 2
 * the ids of userIds' third list, with their names) and the chosen pipeline tab.
 */
public class DashboardFiltersEntity {

    public ModelUpdate periodFilter;
    public int usersFilterType;
    public List<List<String>> userIds = new ArrayList<>();
    public List<String> userNames = new ArrayList<>();
    public String pipelineId;
    public int pipelineIndex;

    public ModelUpdate getPeriodFilter() {
        return periodFilter;
    }

    public void setPeriodFilter(ModelUpdate periodFilter) {
        this.periodFilter = periodFilter;
    }

    public int getUsersFilterType() {
        return usersFilterType;
    }

    public void setUsersFilterType(int usersFilterType) {
        this.usersFilterType = usersFilterType;
    }

    public List<List<String>> getUserIds() {
        return userIds;
    }

    public void setUserNames(List<String> userNames) {
        this.userNames = userNames;
    }

    public String getPipelineId() {
        return pipelineId;
    }

    public void setPipelineId(String pipelineId) {
        this.pipelineId = pipelineId;
    }

    public int getPipelineIndex() {
        return pipelineIndex;
    }

    public void setPipelineIndex(int pipelineIndex) {
        this.pipelineIndex = pipelineIndex;
    }
}
