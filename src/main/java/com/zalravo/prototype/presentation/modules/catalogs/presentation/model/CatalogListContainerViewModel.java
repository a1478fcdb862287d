package com.zalravo.prototype.presentation.modules.catalogs.presentation.model;

import app.catalog.list.ListSource;
import app.entity.AccountEntity;
import app.filtermodel.Filter;
import app.filters.FiltersContainer;
import app.preferences.AccountPreferenceUtils;

import com.zalravo.prototype.presentation.core.view.view_model.PreparebleModelImpl;
import com.zalravo.prototype.presentation.modules.catalogs.presentation.view.CatalogNavigationItem;

import java.util.ArrayList;
import java.util.List;

/**
 * State of the catalogs screen: the source shown, the navigation items (the fixed contact, company
 * and media sources first, then the account's own catalogs), the search query, the filter and
 * whether the filter panel is open.
 */
public class CatalogListContainerViewModel extends PreparebleModelImpl {

    private ListSource currentCatalog = ListSource.Empty.INSTANCE;
    private final List<CatalogNavigationItem> innerNavigationItems = new ArrayList<>();
    private final List<CatalogNavigationItem> catalogNavigationItems = new ArrayList<>();
    private String query = "";
    private Filter filter;
    /** The filters of the source shown; none until a source is chosen. */
    private FiltersContainer filtersContainer = new FiltersContainer(new ArrayList<>(), null);
    private boolean filterVisible;
    /** The filter panel's rows for filtersContainer. */
    private List<eu.davidea.flexibleadapter.items.AbstractFlexibleItem<?>> filterItems = new ArrayList<>();

    public ListSource getCurrentCatalog() {
        return currentCatalog;
    }

    public void setCurrentCatalog(ListSource currentCatalog) {
        this.currentCatalog = currentCatalog;
    }

    public List<CatalogNavigationItem> getCatalogNavigationItems() {
        return catalogNavigationItems;
    }

    public void setCustomCatalogNavigationItems(List<CatalogNavigationItem> items) {
        catalogNavigationItems.clear();
        catalogNavigationItems.addAll(items);
    }

    /**
     * Contacts and companies are offered when the current user may view them (rights entity types 1
     * and 3, as the sources' types), media when the account's file storage is on.
     */
    public void setupInnerNavigationItems(AccountEntity account, AccountPreferenceUtils preferenceUtils) {
        innerNavigationItems.clear();
        if (account != null && account.hasRights(2, ListSource.Contacts.INSTANCE.getType(), null)) {
            innerNavigationItems.add(new CatalogNavigationItem(ListSource.Contacts.INSTANCE));
        }
        if (account != null && account.hasRights(2, ListSource.Companies.INSTANCE.getType(), null)) {
            innerNavigationItems.add(new CatalogNavigationItem(ListSource.Companies.INSTANCE));
        }
        if (preferenceUtils != null && preferenceUtils.isFilesStorageEnabled()) {
            innerNavigationItems.add(new CatalogNavigationItem(ListSource.Media.INSTANCE));
        }
    }

    public List<CatalogNavigationItem> getAllNavigationItems() {
        List<CatalogNavigationItem> items = new ArrayList<>(innerNavigationItems);
        items.addAll(catalogNavigationItems);
        return items;
    }

    /**
     * Drops the navigation items and the search, as when the catalogs could not be loaded.
     */
    public void clearList() {
        innerNavigationItems.clear();
        catalogNavigationItems.clear();
        query = "";
    }

    public String getQuery() {
        return query;
    }

    public void setQuery(String query) {
        this.query = query != null ? query : "";
    }

    public Filter getFilter() {
        return filter;
    }

    public void setFilter(Filter filter) {
        this.filter = filter;
    }

    public FiltersContainer getFiltersContainer() {
        return filtersContainer;
    }

    public void setFiltersContainer(FiltersContainer filtersContainer) {
        this.filtersContainer = filtersContainer;
    }

    public List<eu.davidea.flexibleadapter.items.AbstractFlexibleItem<?>> getFilterItems() {
        return filterItems;
    }

    public void setFilterItems(List<eu.davidea.flexibleadapter.items.AbstractFlexibleItem<?>> filterItems) {
        this.filterItems = filterItems;
    }

    public boolean isFilterVisible() {
        return filterVisible;
    }

    public void setFilterVisible(boolean filterVisible) {
        this.filterVisible = filterVisible;
    }

    @Override
    public boolean isEmpty() {
        return getAllNavigationItems().isEmpty();
    }
}
