/*
 * Holds the mutable state of one pipeline column, which PipelinesEntity finds by getId and a
 * presenter updates through setters while loading. The identity fields are fixed at construction;
 * the task list and the loading, paging, refresh and filter flags change freely, with no check
 * between them.
 */
package app.status;

import com.zalravo.prototype.presentation.modules.leads.due.model.DueFlexibleItemViewModel;

import java.util.ArrayList;
import java.util.List;

/**
 * One column of the tasks pipeline: its status (the id is the type's name), title and colour, the
 * tasks loaded into it and its load state (1 content, 2 empty, 3 error).
 */
public class StatusEntity {

    /**
     * Set from StatusType.toString(), which for this enum is the constant's name, so TODAY gives
     * "TODAY"; PipelinesEntity.getStatus matches against it.
     */
    private final String id;
    private final String name;
    private final String color;
    /**
     * Starts empty, so a column that was never loaded reads as an empty list, not null.
     */
    private List<DueFlexibleItemViewModel> entities = new ArrayList<>();
    /**
     * Starts at 0, which is none of the load states 1, 2 or 3, until setState is first called.
     */
    private int state;
    /**
     * A new column starts visible and selected; every other flag starts false.
     */
    private boolean visible = true;
    private boolean selected = true;
    private boolean loading;
    private boolean loadingMore;
    private boolean noMoreContent;
    private boolean needsRefresh;
    private boolean filtered;

    public StatusEntity(StatusType type, String name, String color) {
        this.id = type.toString();
        this.name = name;
        this.color = color;
    }

    public String getId() {
        return id;
    }

    /**
     * Same value as getId; both read the one field.
     */
    public String getStatusId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getColor() {
        return color;
    }

    /**
     * Returns the column's own list, so a caller that changes it changes the column.
     */
    public List<DueFlexibleItemViewModel> getEntities() {
        return entities;
    }

    public void setEntities(List<DueFlexibleItemViewModel> entities) {
        // Copies the list, so later changes to the caller's list do not reach the column; a null
        // argument throws NullPointerException.
        this.entities = new ArrayList<>(entities);
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isLoading() {
        return loading;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    public boolean isLoadingMore() {
        return loadingMore;
    }

    public void setLoadingMore(boolean loadingMore) {
        this.loadingMore = loadingMore;
    }

    public boolean isNoMoreContent() {
        return noMoreContent;
    }

    public void setNoMoreContent(boolean noMoreContent) {
        this.noMoreContent = noMoreContent;
    }

    public boolean isNeedsRefresh() {
        return needsRefresh;
    }

    public void setNeedsRefresh(boolean needsRefresh) {
        this.needsRefresh = needsRefresh;
    }

    public boolean isFiltered() {
        return filtered;
    }

    public void setFiltered(boolean filtered) {
        this.filtered = filtered;
    }
}
