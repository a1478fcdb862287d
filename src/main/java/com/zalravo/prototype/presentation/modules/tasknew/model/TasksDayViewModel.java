/*
 * Holds the tasks-by-day screen's state for the filters and the calendar: the filter container and
 * adapter, two filter item lists, the per-day task cache and the loaded events. The loaded days
 * and events have no setters, so callers change them in place through their getters. The filter
 * item lists are replaced by copies of what is passed in. The current day is a LiveData, so
 * observers learn when the shown day changes.
 */
package com.zalravo.prototype.presentation.modules.tasknew.model;

import androidx.lifecycle.MutableLiveData;

import app.filtermodel.Filter;
import app.filters.FiltersContainer;
import caltarex.dayview.TaskEvent;
import caltarex.filters.FilterFieldAdapter;
import com.zalravo.prototype.presentation.core.view.view_model.EmptyViewModel;

import org.joda.time.DateTime;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The tasks-by-day screen's model: the task filters, the loaded events, the days already loaded
 * (start of day in UTC seconds) and, for the calendar marks, the days with tasks as
 * year -> month -> days of month.
 */
public class TasksDayViewModel extends EmptyViewModel {

    private FiltersContainer filtersContainer;
    private FilterFieldAdapter filterAdapter;
    private List<eu.davidea.flexibleadapter.items.AbstractFlexibleItem<?>> filterItems = new ArrayList<>();
    private List<eu.davidea.flexibleadapter.items.AbstractFlexibleItem<?>> calendarFilterItems = new ArrayList<>();
    /**
     * Keyed by year, then month, then day of month. The getter hands out the map itself, and the
     * setter keeps the given map without copying, so a caller that keeps a reference can change
     * the cache later.
     */
    private HashMap<Integer, HashMap<Integer, HashSet<Integer>>> cacheTasksYearMonthDay = new HashMap<>();
    private final Set<Long> listDays = new HashSet<>();
    private final List<TaskEvent> events = new ArrayList<>();
    /**
     * Seeded with DateTime.now() when the model is built, so an observer gets a value as soon as
     * it subscribes.
     */
    private final MutableLiveData<DateTime> currentDay = new MutableLiveData<>(DateTime.now());

    public FiltersContainer getFiltersContainer() {
        return filtersContainer;
    }

    public void setFiltersContainer(FiltersContainer filtersContainer) {
        this.filtersContainer = filtersContainer;
    }

    /**
     * The filter currently chosen in the container; null without a container.
     */
    public Filter getFilter() {
        return filtersContainer != null ? filtersContainer.getCurrentFilter() : null;
    }

    public FilterFieldAdapter getFilterAdapter() {
        return filterAdapter;
    }

    public void setFilterAdapter(FilterFieldAdapter filterAdapter) {
        this.filterAdapter = filterAdapter;
    }

    public List<eu.davidea.flexibleadapter.items.AbstractFlexibleItem<?>> getFilterItems() {
        return filterItems;
    }

    /**
     * Copies into a fresh ArrayList, which both widens the element type from the wildcard and
     * keeps later changes to the caller's list out of the model; passing null throws a
     * NullPointerException.
     */
    public void setFilterItems(List<? extends eu.davidea.flexibleadapter.items.AbstractFlexibleItem<?>> filterItems) {
        this.filterItems = new ArrayList<>(filterItems);
    }

    public List<eu.davidea.flexibleadapter.items.AbstractFlexibleItem<?>> getCalendarFilterItems() {
        return calendarFilterItems;
    }

    public void setCalendarFilterItems(List<? extends eu.davidea.flexibleadapter.items.AbstractFlexibleItem<?>> calendarFilterItems) {
        this.calendarFilterItems = new ArrayList<>(calendarFilterItems);
    }

    public HashMap<Integer, HashMap<Integer, HashSet<Integer>>> getCacheTasksYearMonthDay() {
        return cacheTasksYearMonthDay;
    }

    public void setCacheTasksYearMonthDay(HashMap<Integer, HashMap<Integer, HashSet<Integer>>> cacheTasksYearMonthDay) {
        this.cacheTasksYearMonthDay = cacheTasksYearMonthDay;
    }

    public Set<Long> getListDays() {
        return listDays;
    }

    public List<TaskEvent> getEvents() {
        return events;
    }

    /**
     * The day the screen shows; today until the user picks another.
     */
    public MutableLiveData<DateTime> getCurrentDay() {
        return currentDay;
    }
}
