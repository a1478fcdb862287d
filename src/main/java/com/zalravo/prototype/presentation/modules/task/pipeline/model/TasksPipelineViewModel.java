/*
 * A plain mutable holder for the tasks pipeline screen's state. Every field is read and replaced
 * through its getter and setter with no checks, so whoever fills it decides what the values mean.
 * The two lists start empty rather than null, but a setter can put any list, null included, in
 * their place. The getters hand out the stored list itself, so changes made through a getter show
 * in the model.
 */
package com.zalravo.prototype.presentation.modules.task.pipeline.model;

import app.filters.TaskFilters;
import app.pipelinemodel.PipelineSectionItem;
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem;

import java.util.ArrayList;
import java.util.List;

/**
 * What the tasks pipeline screen shows: its columns (one per due period that is shown), the column
 * it starts on, the filters with their panel rows, and the multi-edit selection.
 */
public class TasksPipelineViewModel {

    private List<PipelineSectionItem<?, ?, ?, ?>> sections = new ArrayList<>();
    /**
     * Stored as given with no range check, so the caller must keep it a valid index into sections;
     * until it is set it is 0, the first column.
     */
    private int initialColumn;
    private boolean multieditEnabled;
    /**
     * Stored separately from any selection, so the caller must keep it in step with what is
     * actually selected.
     */
    private int selectedCount;
    private TaskFilters filtersContainer;
    private List<AbstractFlexibleItem<?>> flexibleFilters = new ArrayList<>();
    private boolean filterVisible;

    public List<PipelineSectionItem<?, ?, ?, ?>> getSections() {
        return sections;
    }

    public void setSections(List<PipelineSectionItem<?, ?, ?, ?>> sections) {
        this.sections = sections;
    }

    public int getInitialColumn() {
        return initialColumn;
    }

    public void setInitialColumn(int initialColumn) {
        this.initialColumn = initialColumn;
    }

    public boolean getMultieditEnabled() {
        return multieditEnabled;
    }

    public void setMultieditEnabled(boolean multieditEnabled) {
        this.multieditEnabled = multieditEnabled;
    }

    public int getSelectedCount() {
        return selectedCount;
    }

    public void setSelectedCount(int selectedCount) {
        this.selectedCount = selectedCount;
    }

    public TaskFilters getFiltersContainer() {
        return filtersContainer;
    }

    public void setFiltersContainer(TaskFilters filtersContainer) {
        this.filtersContainer = filtersContainer;
    }

    public List<AbstractFlexibleItem<?>> getFlexibleFilters() {
        return flexibleFilters;
    }

    public void setFlexibleFilters(List<AbstractFlexibleItem<?>> flexibleFilters) {
        this.flexibleFilters = flexibleFilters;
    }

    public boolean isFilterVisible() {
        return filterVisible;
    }

    public void setFilterVisible(boolean filterVisible) {
        this.filterVisible = filterVisible;
    }
}
