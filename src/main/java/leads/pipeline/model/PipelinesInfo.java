package leads.pipeline.model;

import com.zalravo.prototype.presentation.models.lead.BaseLeadModel;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.HashSet;

/**
 * The board's data: the pipeline shown ("all" for every pipeline), the account's pipelines, and
 * the leads loaded so far for each status (under "all" for the all column), with the statuses
 * whose leads are all loaded.
 */
public class PipelinesInfo {

    private final String pipelineId;
    private final Map<String, PipelineStatusInfo> pipelines;
    private final Map<String, List<BaseLeadModel>> leads = new LinkedHashMap<>();
    private final Map<String, Integer> totals = new LinkedHashMap<>();
    private final Set<String> fullyLoaded = new HashSet<>();

    public PipelinesInfo(String pipelineId, Map<String, PipelineStatusInfo> pipelines) {
        this.pipelineId = pipelineId;
        this.pipelines = pipelines;
    }

    public String getPipelineId() {
        return pipelineId;
    }

    public Map<String, PipelineStatusInfo> getPipelines() {
        return pipelines;
    }

    public List<BaseLeadModel> getLeads(String statusId) {
        List<BaseLeadModel> list = leads.get(statusId);
        if (list == null) {
            list = new ArrayList<>();
            leads.put(statusId, list);
        }
        return list;
    }

    public int getTotal(String statusId) {
        Integer total = totals.get(statusId);
        return total == null ? getLeads(statusId).size() : total;
    }

    public void setTotal(String statusId, int total) {
        totals.put(statusId, total);
    }

    public boolean isFullyLoaded(String statusId) {
        return fullyLoaded.contains(statusId);
    }

    public void setFullyLoaded(String statusId, boolean loaded) {
        if (loaded) {
            fullyLoaded.add(statusId);
        } else {
            fullyLoaded.remove(statusId);
        }
    }

    /** What the board draws of this data (columns and their leads), to tell a load that changed it. */
    public String shown() {
        StringBuilder shown = new StringBuilder(pipelineId).append(fullyLoaded);
        for (PipelineStatusInfo pipeline : pipelines.values()) {
            shown.append('|').append(pipeline.getName());
            for (PipelineStatus status : pipeline.getStatuses().values()) {
                shown.append(',').append(status.getClass().getSimpleName()).append(status.getId()).append(status.getName());
            }
        }
        for (Map.Entry<String, List<BaseLeadModel>> column : leads.entrySet()) {
            for (BaseLeadModel lead : column.getValue()) {
                shown.append('|').append(column.getKey()).append(lead.getId()).append(lead.getName()).append(lead.getPrice());
            }
        }
        return shown.toString();
    }
}
