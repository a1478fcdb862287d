/*
 * Holds the state of the pipeline screen: its columns as sections, the filter drawer's two pages
 * of items, which statuses and avatars are shown, and the edit mode with its count of picked
 * leads. The search text set here is mirrored into the PipelineFilters container, so the loaded
 * leads and the shown query stay in step. Ticked leads are not stored on their own;
 * getSelectedItems gathers them from the sections on each call. Setters keep the given object
 * itself, so a list or map passed in stays shared with the caller.
 */
package com.zalravo.prototype.presentation.modules.leads.pipeline.presentation.viewmodel;

import android.os.Parcel;
import android.os.Parcelable;

import com.zalravo.prototype.presentation.models.lead.BaseLeadModel;
import app.filters.PipelineFilters;

import com.zalravo.prototype.presentation.core.view.view_model.ListModelWithFilters;

import app.filtermodel.Filter;
import caltarex.filters.PipelineSectionFilterItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import leads.pipeline.sections.LeadsSection;
import leads.pipeline.sections.Section;

/**
 * Model of the pipeline screen: its leads and its filters container, a PipelineFilters.
 */
public class LeadsPipelineViewModel extends ListModelWithFilters<BaseLeadModel, PipelineFilters> {

    /**
     * Android rebuilds the model from a Parcel through this creator, which goes straight to the
     * Parcel constructor.
     */
    public static final Parcelable.Creator<LeadsPipelineViewModel> CREATOR = new Parcelable.Creator<LeadsPipelineViewModel>() {
        public LeadsPipelineViewModel createFromParcel(Parcel source) {
            return new LeadsPipelineViewModel(source);
        }

        public LeadsPipelineViewModel[] newArray(int size) {
            return new LeadsPipelineViewModel[size];
        }
    };

    /**
     * Everything read back comes from the Parcel constructor of ListModelWithFilters; this class
     * adds no reading of its own.
     */
    public LeadsPipelineViewModel(Parcel in) {
        super(in);
    }

    /**
     * A fresh instance always gets its own new PipelineFilters.
     */
    public LeadsPipelineViewModel() {
        // Field initializers have already run here, so every new model starts with this container
        // and an empty query. setFiltersContainer comes first so that the overridden setQuery also
        // writes the empty query into the new container.
        setFiltersContainer(new PipelineFilters());
        setQuery("");
    }

    /** 0 browsing, 2 selecting leads (edit mode). */
    private int state;
    private String pipelineId;
    private String pipelineFirstStatusId;
    /**
     * Starts as an empty string rather than null, as drawerTitle does.
     */
    private String initialStageId = "";
    private int initialColumn;
    private int selectedCount;
    private boolean firstLoading = true;
    private boolean unsortedVisible = true;
    private boolean firstDrawerPage = true;
    private String drawerTitle = "";
    private List<Section> sections = new ArrayList<>();
    private List<PipelineSectionFilterItem> drawerItems = new ArrayList<>();
    private List<PipelineSectionFilterItem> secondDrawerItems = new ArrayList<>();
    private List<eu.davidea.flexibleadapter.items.AbstractFlexibleItem<?>> flexibleFilters = new ArrayList<>();
    /**
     * Keeps insertion order, so iterating it follows the order in which the statuses were put.
     */
    private Map<String, Boolean> statusVisibilityMap = new LinkedHashMap<>();
    private final Map<String, Boolean> avatarVisibility = new HashMap<>();

    /** The search text goes into the filters too, which the leads are loaded under. */
    @Override
    public void setQuery(String query) {
        super.setQuery(query);
        // Without a filters container only the list's own query changes; no container is created
        // here.
        if (getFiltersContainer() != null) {
            getFiltersContainer().setQuery(query);
        }
    }

    /** The "all active" preset, or the user's filter when there are no presets. */
    public Filter getAllActiveFilter() {
        // When getPreset returns null, the user's custom filter is returned instead.
        Filter preset = getFiltersContainer().getPreset(-1);
        return preset != null ? preset : getFiltersContainer().getCustomFilter();
    }

    /** The ids of the leads ticked in the columns. */
    public Map<String, Boolean> getSelectedItems() {
        // The LinkedHashMap keeps the order of the sections and of each section's map. Sections
        // that are not a LeadsSection are skipped, and false entries are dropped. For example,
        // sections {a: true, b: false} and {c: true} give {a: true, c: true}. An id ticked in two
        // sections appears once. A new map is built on each call, so changing it does not touch
        // the sections.
        Map<String, Boolean> items = new LinkedHashMap<>();
        for (Section section : sections) {
            if (section instanceof LeadsSection) {
                for (Map.Entry<String, Boolean> entry : ((LeadsSection) section).getSelectedMap().entrySet()) {
                    if (entry.getValue()) {
                        items.put(entry.getKey(), true);
                    }
                }
            }
        }
        return items;
    }

    public boolean isAvatarVisible(String pipelineId) {
        // A pipeline never put here counts as hidden.
        Boolean visible = avatarVisibility.get(pipelineId);
        return visible != null && visible;
    }

    /** True when the pipeline's avatar setting changed. */
    public boolean putAvatarVisibility(String pipelineId, boolean visible) {
        // put returns the previous value, so the result is true on the first put for a pipeline
        // and whenever the value flips. For example, put(p, false) gives true, putting false again
        // gives false, then put(p, true) gives true.
        Boolean old = avatarVisibility.put(pipelineId, visible);
        return old == null || old != visible;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getPipelineId() {
        return pipelineId;
    }

    public void setPipelineId(String pipelineId) {
        this.pipelineId = pipelineId;
    }

    public String getPipelineFirstStatusId() {
        return pipelineFirstStatusId;
    }

    public void setPipelineFirstStatusId(String pipelineFirstStatusId) {
        this.pipelineFirstStatusId = pipelineFirstStatusId;
    }

    public String getInitialStageId() {
        return initialStageId;
    }

    public void setInitialStageId(String initialStageId) {
        this.initialStageId = initialStageId;
    }

    public int getInitialColumn() {
        return initialColumn;
    }

    public void setInitialColumn(int initialColumn) {
        this.initialColumn = initialColumn;
    }

    public int getSelectedCount() {
        return selectedCount;
    }

    public void setSelectedCount(int selectedCount) {
        this.selectedCount = selectedCount;
    }

    public boolean isFirstLoading() {
        return firstLoading;
    }

    public void setFirstLoading(boolean firstLoading) {
        this.firstLoading = firstLoading;
    }

    public boolean isUnsortedVisible() {
        return unsortedVisible;
    }

    public void setUnsortedVisible(boolean unsortedVisible) {
        this.unsortedVisible = unsortedVisible;
    }

    public boolean isFirstDrawerPage() {
        return firstDrawerPage;
    }

    public void setFirstDrawerPage(boolean firstDrawerPage) {
        this.firstDrawerPage = firstDrawerPage;
    }

    public String getDrawerTitle() {
        return drawerTitle;
    }

    public void setDrawerTitle(String drawerTitle) {
        this.drawerTitle = drawerTitle;
    }

    public List<Section> getSections() {
        return sections;
    }

    public void setSections(List<Section> sections) {
        this.sections = sections;
    }

    public List<PipelineSectionFilterItem> getDrawerItems() {
        return drawerItems;
    }

    public void setDrawerItems(List<PipelineSectionFilterItem> drawerItems) {
        this.drawerItems = drawerItems;
    }

    public List<PipelineSectionFilterItem> getSecondDrawerItems() {
        return secondDrawerItems;
    }

    public void setSecondDrawerItems(List<PipelineSectionFilterItem> secondDrawerItems) {
        this.secondDrawerItems = secondDrawerItems;
    }

    public List<eu.davidea.flexibleadapter.items.AbstractFlexibleItem<?>> getFlexibleFilters() {
        return flexibleFilters;
    }

    public void setFlexibleFilters(List<eu.davidea.flexibleadapter.items.AbstractFlexibleItem<?>> flexibleFilters) {
        this.flexibleFilters = flexibleFilters;
    }

    public Map<String, Boolean> getStatusVisibilityMap() {
        return statusVisibilityMap;
    }

    public void setStatusVisibilityMap(Map<String, Boolean> statusVisibilityMap) {
        this.statusVisibilityMap = statusVisibilityMap;
    }
}
