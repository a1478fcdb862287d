package app.filtering.multiselect;

import java.util.List;

/**
 * The status field of the lead lists: the first row stands for all statuses, then each pipeline
 * (type -1) with its statuses (type 0). Only the ticked statuses are sent.
 */
public class PipelineMultiSelect extends DashboardItemsFilter<StatusItem> {

    public PipelineMultiSelect(String name, String urlCode, List<StatusItem> values) {
        super(name, urlCode, values);
    }

    /** True when some status or the all-statuses row is ticked. */
    public boolean hasSelection() {
        return isSelected();
    }

    @Override
    public List<StatusItem> getSelectedItems() {
        List<StatusItem> selected = super.getSelectedItems();
        if (!values.isEmpty()) {
            selected.remove(values.get(0));
        }
        return selected;
    }
}
