package com.zalravo.prototype.presentation.core.view.view_model;

import android.os.Parcel;
import android.os.Parcelable;

import app.filtermodel.Filter;
import eu.davidea.flexibleadapter.items.IFlexible;
import app.filters.FiltersContainer;

import java.util.ArrayList;
import java.util.List;

/**
 * The model of a paged list screen with a search query and a filter panel: the items loaded so
 * far, the last page that came, the filters container and the panel's state. The query, the flags
 * and the filters container are parcelled; the items are loaded again.
 *
 * @param <ITEM>             list item
 * @param <FILTER_CONTAINER> the filters of the list
 */
public abstract class ListModelWithFilters<ITEM, FILTER_CONTAINER extends FiltersContainer> extends EmptyViewModel implements PreparebleModel, Parcelable {
    public FILTER_CONTAINER filtersContainer;
    private List<ITEM> list = new ArrayList<>();
    private List<ITEM> lastPageList = new ArrayList<>();
    private List<IFlexible<?>> filterItems = new ArrayList<>();
    private String query;
    private boolean filterVisible;
    private boolean filterComplete;
    private boolean nothingToLoad;
    private boolean prepared;

    public ListModelWithFilters() {
    }

    @SuppressWarnings("unchecked")
    public ListModelWithFilters(Parcel in) {
        this.prepared = in.readByte() != 0;
        this.query = in.readString();
        this.filterVisible = in.readByte() != 0;
        this.filterComplete = in.readByte() != 0;
        this.nothingToLoad = in.readByte() != 0;
        this.filtersContainer = (FILTER_CONTAINER) in.readSerializable();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte(this.prepared ? (byte) 1 : (byte) 0);
        dest.writeString(this.query);
        dest.writeByte(this.filterVisible ? (byte) 1 : (byte) 0);
        dest.writeByte(this.filterComplete ? (byte) 1 : (byte) 0);
        dest.writeByte(this.nothingToLoad ? (byte) 1 : (byte) 0);
        dest.writeSerializable(this.filtersContainer);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public FILTER_CONTAINER getFiltersContainer() {
        return filtersContainer;
    }

    public void setFiltersContainer(FILTER_CONTAINER filtersContainer) {
        this.filtersContainer = filtersContainer;
    }

    /**
     * The filter the list is loaded with: the container's current one, null without a container.
     */
    public Filter getFilter() {
        return filtersContainer != null ? filtersContainer.getCurrentFilter() : null;
    }

    public List<ITEM> getList() {
        return list;
    }

    /**
     * A new first page: it replaces the whole list.
     */
    public void setList(List<ITEM> items) {
        this.list = new ArrayList<>(items);
        this.lastPageList = new ArrayList<>(items);
    }

    /**
     * A further page: appended to the list and kept as the last page.
     */
    public void addToList(List<ITEM> items) {
        this.list.addAll(items);
        this.lastPageList = new ArrayList<>(items);
    }

    public List<ITEM> getLastPageList() {
        return lastPageList;
    }

    /**
     * The rows the filter panel shows, built from the container's fields.
     */
    public List<IFlexible<?>> getFilterItems() {
        return filterItems;
    }

    public void setFilterItems(List<IFlexible<?>> filterItems) {
        this.filterItems = filterItems;
    }

    public String getQuery() {
        return query;
    }

    public void setQuery(String query) {
        this.query = query;
    }

    public boolean isFilterVisible() {
        return filterVisible;
    }

    public void setFilterVisible(boolean filterVisible) {
        this.filterVisible = filterVisible;
    }

    /**
     * Whether the filter fields' values have been loaded.
     */
    public boolean isFilterComplete() {
        return filterComplete;
    }

    public void setFilterComplete(boolean filterComplete) {
        this.filterComplete = filterComplete;
    }

    /**
     * True once the last page has come: no further page is asked for.
     */
    public boolean isNothingToLoad() {
        return nothingToLoad;
    }

    public void setNothingToLoad(boolean nothingToLoad) {
        this.nothingToLoad = nothingToLoad;
    }

    @Override
    public boolean isPrepared() {
        return prepared;
    }

    @Override
    public void setPrepared(boolean prepared) {
        this.prepared = prepared;
    }

    @Override
    public boolean isEmpty() {
        return list.isEmpty();
    }
}
