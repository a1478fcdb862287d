/*
 * Builds the parameter map for an action on many pipeline entries. createParams starts the map
 * from the current filter's fields, and fillParams then adds the checked statuses and excluded
 * ids. The second call must come after the first, because its keys overwrite any equal keys from
 * the filter.
 */
package app.multiactions;

import app.filtermodel.FilterField;
import app.pipeline.BasePipelinePresenter;
import app.status.PipelinesEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The parameters of an action on many pipeline entries: the applied filter's fields, the checked
 * columns and the entries left out of them.
 */
public final class MultiactionsUtils {

    /**
     * Only static helpers, so no instances.
     */
    private MultiactionsUtils() {
    }

    /**
     * With no current filter the result is an empty map that fillParams can still add to.
     */
    public static Map<String, Object> createParams(BasePipelinePresenter.FilterHolder filterHolder) {
        Map<String, Object> params = new HashMap<>();
        if (filterHolder.getCurrentFilter() != null) {
            for (FilterField field : filterHolder.getCurrentFilter().getFilterFields()) {
                // Fields are merged in order, so a later field overwrites an earlier one's equal
                // key.
                params.putAll(field.getMap());
            }
        }
        return params;
    }

    public static void fillParams(Map<String, Object> params, PipelinesEntity pipelines, List<String> checkedStatuses,
                                  List<String> excluded) {
        List<String> statuses = new ArrayList<>();
        for (String id : checkedStatuses) {
            // With no pipelines every checked id is kept. Otherwise ids the pipelines don't know
            // are dropped: checked ["1","9"] with only "1" known gives ["1"].
            if (pipelines == null || pipelines.getStatus(id) != null) {
                statuses.add(id);
            }
        }
        params.put("statuses", statuses);
        // Copied, so later changes to the caller's list leave the params as they are.
        params.put("excluded_ids", new ArrayList<>(excluded));
    }
}
