package app.filters;

import app.filtering.multiselect.PipelineMultiSelect;
import app.filtering.multiselect.StatusItem;
import app.filtermodel.Filter;
import app.filtermodel.FilterField;
import app.filters.simple.SimpleFilterField;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import leads.pipeline.model.PipelineStatusInfo;

import com.zalravo.prototype.data.util.SharedPreferencesHelper;

/**
 * The pipeline screen's filters: those of the leads list, with the statuses of the pipeline shown.
 */
public class PipelineFilters extends LeadListFilters {

    public String pipelineId;

    /** Another pipeline is shown: its statuses replace the old ones, none ticked. */
    public void resetForPipeline(FilterData data, SharedPreferencesHelper prefs) {
        pipelineId = prefs.getCurrentPipelineId();
        setFilterData(data);
        clearSelection();
        refresh();
    }

    public String getPipelineId() {
        return pipelineId;
    }

    /** The account's pipelines as drawer filters; the value of each one's field is its id. */
    public List<Filter> pipelines = new ArrayList<>();
    /** Per status id, whether its column shows. */
    public Map<String, Boolean> statusVisibilityMap = new LinkedHashMap<>();

    public List<Filter> getPipelines() {
        return pipelines;
    }

    public void setPipelines(Collection<PipelineStatusInfo> infos, String selectedId) {
        pipelines = new ArrayList<>();
        for (PipelineStatusInfo info : infos) {
            Filter filter = new Filter(info.getName(), info.getName(),
                    Collections.singletonList(new SimpleFilterField(info.getName(), "pipeline_id", info.getId())));
            filter.mainGroup = !info.isArchived();
            filter.setSelected(info.getId().equals(selectedId));
            pipelines.add(filter);
        }
    }

    /** Marks the pipeline with this id as the selected one. */
    public void selectPipeline(String id) {
        pipelineId = id;
        for (Filter filter : pipelines) {
            filter.setSelected(id.equals(filter.getFilterFields().get(0).getValue()));
        }
    }

    public Map<String, Boolean> getStatusVisibilityMap() {
        return statusVisibilityMap;
    }

    public void setStatusVisibilityMap(Map<String, Boolean> statusVisibilityMap) {
        this.statusVisibilityMap = statusVisibilityMap;
    }

    public boolean hasCustomFilter() {
        return getCurrentFilter() == getCustomFilter();
    }

    public Filter getPreset(int key) {
        for (Filter preset : getPresets()) {
            if (preset.getPresetFilterKey() == key) {
                return preset;
            }
        }
        return null;
    }

    public void clear() {
        clearFilters();
        statusVisibilityMap.clear();
    }

    public static final Companion Companion = new Companion();

    public static final class Companion {

        public int getWonPresetId() {
            return 142;
        }

        public int getLostPresetId() {
            return 143;
        }

        /** Every status of the shown pipeline's status field shows again. */
        public void restoreStatusVisibility(PipelineFilters filters) {
            for (FilterField<?> field : filters.getFilterFields()) {
                if (field instanceof PipelineMultiSelect) {
                    for (StatusItem item : ((PipelineMultiSelect) field).getValues()) {
                        filters.statusVisibilityMap.put(item.getId(), true);
                    }
                }
            }
        }
    }

    public boolean getFromDashboard() {
        return getCustomFilter() != null && getCustomFilter().getFromDashboard();
    }
}
