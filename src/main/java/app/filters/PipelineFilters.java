package app.filters;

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
}
