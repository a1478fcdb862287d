/*
 * Holds one status column of the board, keyed by its status id through the Section id, with the
 * state its rows are drawn with. Selection has two modes, switched by setAllSelected, which also
 * empties selectedMap. In the normal mode the map lists ticked lead ids; in select-all mode it
 * records, per lead touched, whether it is still ticked. getSelectedCount reads both modes and
 * needs totalCount set for select-all.
 */
package leads.pipeline.sections;

import java.util.LinkedHashMap;
import java.util.Map;

import app.listeners.ClickListener;
import app.listeners.LongClickListener;
import caltarex.mediaplayer.ItemHeader;
import leads.pipeline.items.LeadItemAction;
import leads.pipeline.items.SelectToggleItem;
import leads.pipeline.model.PipelineUser;

/**
 * A status column: its pipeline, its leads' selection (either single leads ticked, or the whole
 * column with single leads unticked), edit mode, avatars and the status description.
 */
public class LeadsSection extends Section {

    private final String pipelineId;
    /**
     * A value of false appears only in select-all mode and marks a lead unticked there.
     */
    private final Map<String, Boolean> selectedMap = new LinkedHashMap<>();
    private boolean selectAll;
    /**
     * 1 after selecting the whole column, -1 at start or after clearing it; setSelectionState can
     * store other values.
     */
    private int selectionState = -1;
    /**
     * Starts at zero; getSelectedCount subtracts from it under select-all, so it must be set
     * first.
     */
    private int totalCount;
    private boolean avatarVisible;
    private boolean editMode;
    private boolean expanded = true;
    private PipelineUser description;
    /** Where the column's lead rows report taps, long presses and audio. */
    public ClickListener<LeadItemAction> clickListener;
    public LongClickListener<LeadItemAction> longClickListener;
    public ItemHeader mediaListener;

    public LeadsSection(String pipelineId, String statusId, Header header, LeadsSectionData data) {
        super(statusId, header, data);
        this.pipelineId = pipelineId;
    }

    public String getPipelineId() {
        return pipelineId;
    }

    public String getStatusId() {
        return getId();
    }

    public LeadsSectionData getContentData() {
        return (LeadsSectionData) getData();
    }

    public Map<String, Boolean> getSelectedMap() {
        return selectedMap;
    }

    public boolean isSelectAll() {
        return selectAll;
    }

    public void setAllSelected(boolean selected) {
        selectAll = selected;
        selectedMap.clear();
        selectionState = selected ? 1 : -1;
    }

    public int getSelectionState() {
        return selectionState;
    }

    public void setSelectionState(int selectionState) {
        this.selectionState = selectionState;
    }

    /**
     * With the whole column selected a toggle unticks (or ticks again) one lead; otherwise a lead
     * is ticked or, when ticked, dropped from the map.
     */
    public void toggleSelection(SelectToggleItem item) {
        String id = item.getLead().getId();
        if (selectAll) {
            Boolean selected = selectedMap.get(id);
            // An absent or ticked lead becomes unticked (false), and an unticked one is ticked
            // again. Example: the first toggle of lead a puts a → false, the second puts a → true.
            selectedMap.put(id, selected != null && !selected);
        } else if (selectedMap.containsKey(id)) {
            selectedMap.remove(id);
        } else {
            selectedMap.put(id, true);
        }
    }

    public int getSelectedCount() {
        int count = 0;
        for (Boolean selected : selectedMap.values()) {
            // Counts the entries that differ from the mode: ticked ones normally, unticked ones
            // under select-all.
            if (selected != selectAll) {
                count++;
            }
        }
        // Example: totalCount 40, select-all, map {a: false, b: true}: one lead is unticked, so
        // the result is 39.
        return selectAll ? totalCount - count : count;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public boolean isAvatarVisible() {
        return avatarVisible;
    }

    public void setAvatarVisible(boolean avatarVisible) {
        this.avatarVisible = avatarVisible;
    }

    public boolean isEditMode() {
        return editMode;
    }

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    public PipelineUser getDescription() {
        return description;
    }

    public void setDescription(PipelineUser description) {
        this.description = description;
    }
}
