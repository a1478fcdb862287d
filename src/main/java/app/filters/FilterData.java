/*
 * Builds the choice lists for a list's filter fields from one account. Users and task types are
 * copied from the account's maps in their iteration order. Statuses come from the pipeline named
 * by id, falling back to the main pipeline. They are laid out flat, with a header item first. A
 * null account yields an object whose three lists are empty, never null.
 */
package app.filters;

import app.account.AccountEntityRepository;
import app.account.Pipeline;
import app.entity.AccountEntity;
import app.filtering.multiselect.DashboardItem;
import app.filtering.multiselect.StatusItem;
import app.lead.model.LeadStatus;
import app.values.SelectableValueItem;

import java.util.ArrayList;
import java.util.List;

/**
 * What an account offers a list's filter fields to choose from: its users (not bots) and the
 * statuses of one pipeline (the main one unless another is named), headed by their pipeline, and
 * its task types.
 */
public class FilterData {

    public List<DashboardItem> users = new ArrayList<>();
    public List<StatusItem> statuses = new ArrayList<>();
    public List<SelectableValueItem> taskTypes = new ArrayList<>();

    public static FilterData of(AccountEntity account) {
        // Passing a null id always resolves to the main pipeline.
        return of(account, null);
    }

    public static FilterData of(AccountEntity account, String pipelineId) {
        FilterData data = new FilterData();
        if (account == null) {
            return data;
        }
        for (AccountEntityRepository user : account.getUsualUsers().values()) {
            data.users.add(new DashboardItem(0, user.getName(), user.getId()));
        }
        for (app.entities.TaskType type : account.getTaskTypes().values()) {
            data.taskTypes.add(new SelectableValueItem(type.getName(), type.getId()));
        }
        // Both a null id and an id missing from the account fall back to the main pipeline. When
        // that is absent too, statuses stays empty.
        Pipeline pipeline = pipelineId == null ? null : account.getPipelines().get(pipelineId);
        if (pipeline == null) {
            pipeline = account.getMainPipeline();
        }
        if (pipeline != null) {
            // The header has type -1 and no colour, while each status has type 0 and links to the
            // header both ways. For example, a pipeline with three statuses gives four entries:
            // the header, then the three statuses.
            StatusItem header = new StatusItem(-1, pipeline.getName(), pipeline.getId(), null);
            data.statuses.add(header);
            for (LeadStatus status : pipeline.getStatuses().values()) {
                StatusItem item = new StatusItem(0, status.getName(), status.getId(), status.getHexColor());
                item.setParent(header);
                header.getChildren().add(item);
                data.statuses.add(item);
            }
        }
        return data;
    }

    public List<DashboardItem> getUsers() {
        return users;
    }

    public List<StatusItem> getStatuses() {
        return statuses;
    }

    public List<SelectableValueItem> getTaskTypes() {
        return taskTypes;
    }
}
