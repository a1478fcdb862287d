/*
 * Keeps the dashboard screen's state in public mutable fields, which callers can reach directly or
 * through the getters and setters. On a fresh model every list starts as an empty ArrayList and
 * filterMap as an empty LinkedHashMap, while the entity, filter, theme and url fields start null
 * and the flags false. isEmpty depends only on widgetsModels. The prepared flag backs
 * PreparebleModel's isPrepared and setPrepared, separately from emptiness: a model can be prepared
 * and still empty.
 */
package com.zalravo.prototype.presentation.modules.dashboard.model;

import app.account.Pipeline;
import app.dashboards.DashboardEntity;
import app.filtering.multiselect.DashboardItem;
import app.filters.DashboardFiltersEntity;
import app.filters.DashboardFiltersModel;
import app.widgets.DashboardWidgetGroup;

import com.zalravo.prototype.presentation.core.view.view_model.EmptyViewModel;
import com.zalravo.prototype.presentation.core.view.view_model.PreparebleModel;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import kotlin.Pair;

/**
 * The dashboard screen's model: what the dashboard presenter builds and its view renders: the
 * dashboard shown and its rows (widget groups), the rows of its users filter as the user ticked
 * them, the saved filters and the values they send (by url code: the shown name and the value), the
 * pipelines, and the screen's theme background.
 */
public class DashboardModel extends EmptyViewModel implements PreparebleModel {

    public DashboardEntity dashboardEntity;
    public List<DashboardItem> multiSelectGroups = new ArrayList<>();
    /**
     * Typed as List<Object> so models of different widget kinds share one list. There is no
     * setter, so callers add to and clear this same list in place; isEmpty sees each change at
     * once.
     */
    public List<Object> widgetsModels = new ArrayList<>();
    public DashboardWidgetGroup widget;
    public List<Pipeline> pipeLines = new ArrayList<>();
    public DashboardFiltersModel dashboardFiltersModel;
    public DashboardFiltersEntity dashboardFiltersEntity;
    /**
     * LinkedHashMap keeps insertion order, so iterating it returns the filters in the order they
     * were put in. There is only a getter, so callers fill this map in place.
     */
    public LinkedHashMap<String, Pair<String, String>> filterMap = new LinkedHashMap<>();
    public boolean prepared;
    public boolean amoChatsEnabled;
    public String subDomain;
    public String theme;
    public String themeColor;
    public String fileUri;
    public String previewUrl;
    public String mainUrl;
    public boolean themeChanged;
    public boolean themeShown;

    public DashboardEntity getDashboardEntity() {
        return dashboardEntity;
    }

    public void setDashboardEntity(DashboardEntity dashboardEntity) {
        this.dashboardEntity = dashboardEntity;
    }

    public List<DashboardItem> getMultiSelectGroups() {
        return multiSelectGroups;
    }

    /**
     * The list is stored as given, not copied, so later changes the caller makes to it show
     * through getMultiSelectGroups.
     */
    public void setMultiSelectGroups(List<DashboardItem> multiSelectGroups) {
        this.multiSelectGroups = multiSelectGroups;
    }

    public List<Object> getWidgetsModels() {
        return widgetsModels;
    }

    /**
     * There is no setter for widget; writers assign the public field directly.
     */
    public DashboardWidgetGroup getWidget() {
        return widget;
    }

    public List<Pipeline> getPipeLines() {
        return pipeLines;
    }

    public DashboardFiltersModel getDashboardFiltersModel() {
        return dashboardFiltersModel;
    }

    public void setDashboardFiltersModel(DashboardFiltersModel dashboardFiltersModel) {
        this.dashboardFiltersModel = dashboardFiltersModel;
    }

    public DashboardFiltersEntity getDashboardFiltersEntity() {
        return dashboardFiltersEntity;
    }

    public void setDashboardFiltersEntity(DashboardFiltersEntity dashboardFiltersEntity) {
        this.dashboardFiltersEntity = dashboardFiltersEntity;
    }

    public LinkedHashMap<String, Pair<String, String>> getFilterMap() {
        return filterMap;
    }

    @Override
    public boolean isPrepared() {
        return prepared;
    }

    @Override
    public void setPrepared(boolean prepared) {
        this.prepared = prepared;
    }

    /** Empty until the dashboard's widgets are in. */
    @Override
    public boolean isEmpty() {
        return widgetsModels.isEmpty();
    }

    /**
     * There is no getter for this flag; readers use the public field.
     */
    public void setAmoChatsEnabled(boolean amoChatsEnabled) {
        this.amoChatsEnabled = amoChatsEnabled;
    }

    /**
     * subDomain, previewUrl and mainUrl have getters but no setters, so they are only written
     * through their public fields.
     */
    public String getSubDomain() {
        return subDomain;
    }

    public String getTheme() {
        return theme;
    }

    public void setTheme(String theme) {
        this.theme = theme;
    }

    public String getThemeColor() {
        return themeColor;
    }

    public void setThemeColor(String themeColor) {
        this.themeColor = themeColor;
    }

    public String getFileUri() {
        return fileUri;
    }

    public void setFileUri(String fileUri) {
        this.fileUri = fileUri;
    }

    public String getPreviewUrl() {
        return previewUrl;
    }

    public String getMainUrl() {
        return mainUrl;
    }

    public boolean isThemeChanged() {
        return themeChanged;
    }

    public void setThemeChanged(boolean themeChanged) {
        this.themeChanged = themeChanged;
    }

    public boolean isThemeShown() {
        return themeShown;
    }

    public void setThemeShown(boolean themeShown) {
        this.themeShown = themeShown;
    }
}
