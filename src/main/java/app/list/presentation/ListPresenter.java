/*
 * Drives a list screen that can be searched, filtered and paged. Subclasses supply the fetch
 * observables and the filter checks, and this class puts their results into the shared DATA model
 * and passes it to the view. Search text and the filter panel write into DATA. getData then builds
 * a LeadsQuery from it and replaces the list, while loadMore appends pages until a page of fewer
 * than 25 items marks the end. Account loading and account-change signals run in the background:
 * one sets the filter-complete flag, the other reloads an attached screen. Callbacks that deliver
 * results or errors check that a view is attached before using it.
 */
package app.list.presentation;

import android.os.Bundle;

import caltarex.filters.FilterItemsBuilder;
import app.navigation.Router;
import caltarex.filterview.FilterView;
import app.filtermodel.Filter;
import app.view.BaseView.ErrorType;
import app.tags.TagsInteractor;
import app.filters.FiltersContainer;
import app.errors.ApiException;
import app.errors.EmptyResultException;
import app.callback.BooleanCallback;
import app.filtermodel.FilterField;
import app.tagmapping.TagMapper;
import app.adapter.FlexibleItem2;
import app.presenters.BasePresenterView;
import rx.Observable;
import rx.Subscription;
import app.dashboard.filters.FilterDashboardController;
import app.lead.model.LeadsQuery;
import app.network.rx.RxTransformers;

import com.zalravo.prototype.data.repository.account.AccountChangedHandler;
import com.zalravo.prototype.domain.exceptions.NoMoreContentException;
import com.zalravo.prototype.presentation.core.view.view_model.ListModelWithFilters;
import com.zalravo.prototype.presentation.models.tags.TagModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Базовая реализация конторлла списков
 *
 * @param <ITEM> - тип данных отображаемый в "view"
 * @param <CONTAINER> - контейнер фильтров
 * @param <DATA> - ViewModel сожержащий ПОЛИЙ состояния, и списков данных для отображения моделей
 * @param <V>    - "view" интерфейс
 * @param <R>    интерфейс роутера
 */
public abstract class ListPresenter<ITEM extends FlexibleItem2<?>, CONTAINER extends FiltersContainer, DATA extends ListModelWithFilters<ITEM, CONTAINER>, V extends FilterView<DATA>, R extends Router> extends BasePresenter<V, DATA> implements BasePresenterView<R, V> {


    public R router;
    public FilterDashboardController listStore;
    public FilterItemsBuilder pager;
    public TagMapper tagMapper;
    public TagsInteractor tagRepository;
    public final Subscription accountSubscription;

    public ListPresenter(TagsInteractor tagRepository,
                         TagMapper tagMapper,
                         FilterDashboardController listStore,
                         FilterItemsBuilder pager,
                         AccountChangedHandler accountChangedHandler,
                         R router) {
        setRouter(router);
        this.tagRepository = tagRepository;
        this.tagMapper = tagMapper;
        this.listStore = listStore;
        this.pager = pager;
        // Dependencies are stored first because bindStores runs inside this constructor, before
        // any subclass constructor body or field initializer. Implementations can therefore rely
        // only on the arguments and the fields set above.
        bindStores(this.listStore, this.pager);
        // Loads the account in the background; on success it marks data's filter as complete,
        // which onResume checks later.
        loadAccountFilters(data);

        // Each account-change signal reloads the list if a view is attached, and errors from this
        // stream are ignored. The subscription lives in its own field instead of going through
        // addSubscription, and onDestroy ends it.
        accountSubscription = accountChangedHandler.observe()
                .compose(RxTransformers.applySchedulers())
                .subscribe(signal -> reloadIfVisible(), throwable -> {
                });
    }

    public abstract void bindStores(FilterDashboardController listStore, FilterItemsBuilder pager);

    public abstract Observable<List<ITEM>> fetchAll();

    public abstract Observable<List<ITEM>> fetchFiltered(LeadsQuery leadsQuery);

    /**
     * loadMore passes its itemOnPage argument as itemsOnPage and its pageCount argument as toSkip.
     */
    public abstract Observable<List<ITEM>> fetchPage(int itemsOnPage, int toSkip);

    public abstract void restoreState(Bundle savedState, Bundle restored);

    /**
     * Query string that loadTagList hands to tagRepository.getTags.
     */
    public abstract String getTagQuery();

    /**
     * Decides whether the filter button is enabled after a load and after the panel closes.
     */
    public abstract boolean isFilterEmpty();


    @Override
    public void setRouter(R router) {
        this.router = router;
    }

    @Override
    public R getRouter() {
        return this.router;
    }

    @Override
    public void onResume() {
        // With no items yet, the list is not refetched here; only an account filter load that has
        // not completed is retried. The completeness flag is read once, when Observable.just is
        // called, not when the observable is subscribed.
        if (data.getList().isEmpty()) {
            addSubscription(Observable.just(data.isFilterComplete())
                    .doOnNext(
                            isComplete -> {
                                if (!isComplete) {
                                    if (data == null) {
                                        bindStores(listStore, pager);
                                    }
                                    loadAccountFilters(data);
                                }
                            })
                    .compose(RxTransformers.applySchedulers())
                    .subscribe(accountCurrent -> {
                    }, this::onError));
        } else {
            // When items are already loaded, the view just receives the current model again.
            if (view != null) {
                view.updateFilters(data);
            }
        }
        // Reopens the filter panel if it was open before, so its state survives a pause.
        if (data.isFilterVisible()) {
            if (view != null) {
                view.showFilterPanel(data);
            }
        }
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onDestroy() {
        // Base cleanup runs first, then the account-change subscription made in the constructor is
        // ended.
        super.onDestroy();
        if (accountSubscription != null) {
            accountSubscription.unsubscribe();
        }
    }

    /**
     * These error handlers also hide the loading indicator so it does not stay up after a failed
     * request.
     */
    @Override
    public void onUnexpectedError(Throwable e) {
        if (view != null) {
            view.showError(ErrorType.GENERAL);
            view.hideLoading();
        }
    }

    @Override
    public void showError2(ApiException exception) {
        if (view != null) {
            view.showError(ErrorType.GENERAL);
            view.hideLoading();
        }
    }

    @Override
    public void onError(Throwable e) {
        // An empty result shows the no-data state. Running out of pages marks the end and appends
        // an empty list so the view is notified. Every other error goes to the base handler.
        if (e instanceof EmptyResultException) {
            if (view != null) {
                view.showError(ErrorType.NO_DATA);
            }
        } else if (e instanceof NoMoreContentException) {
            data.setNothingToLoad(true);
            appendItems(new ArrayList<>());
        } else {
            super.onError(e);
        }
    }

    @Override
    public void onNetworkError(Throwable e) {
        if (view != null) {
            view.showError(ErrorType.NO_CONNECTION);
            view.hideLoading();
        }
    }

    @Override
    public void getData() {
        // The query text and filter are taken from data, so search and filter changes must be
        // written there before this runs.
        LeadsQuery leadsQuery = new LeadsQuery();
        leadsQuery.setQuery(data.getQuery());
        leadsQuery.setFilter(data.getFilter());
        // This runs before the new fetch is added, so the fetch is not among the subscriptions
        // dropped.
        unsubscribeAll();
        // A new query starts again from the first page, so paging stays enabled until setItems
        // sees a short page.
        data.setNothingToLoad(false);
        if (view != null) {
            view.bindFilters(data);
            view.setData(data);
        }
        // Loading is shown while the filtered fetch runs, and the result replaces the whole list
        // through setItems.
        addSubscription(
                fetchFiltered(leadsQuery)
                        .compose(RxTransformers.prepareModel(data))
                        .compose(RxTransformers.applySchedulers())
                        .compose(RxTransformers.applyOpBeforeAndAfter(showLoadingAction, hideLoadingAction))
                        .subscribe(this::setItems, this::onError));
    }

    @Override
    public void refresh() {
        // Fetches with no query or filter. Unlike getData, it leaves earlier subscriptions and the
        // end-of-list flag alone; setItems later sets that flag.
        addSubscription(fetchAll()
                .compose(RxTransformers.prepareModel(data))
                .compose(RxTransformers.applySchedulers())
                .compose(RxTransformers.applyOpBeforeAndAfter(showLoadingAction, hideLoadingAction))
                .subscribe(this::setItems, this::onError));
    }

    @Override
    public void loadMore(int pageCount, int itemOnPage) {
        // Pages are appended through appendItems with no loading indicator.
        addSubscription(fetchPage(itemOnPage, pageCount)
                .compose(RxTransformers.applySchedulers())
                .subscribe(this::appendItems, this::onError));
    }

    @Override
    public void loadTagList(BooleanCallback<List<TagModel>> callback) {
        // Tags are fetched for the subclass's query and mapped to TagModel. An empty result
        // reaches the callback as null; any other error goes to handleError with a
        // ListErrorHandler for this presenter, and the callback is not called.
        addSubscription(tagRepository.getTags(getTagQuery())
                .map(tagMapper::map)
                .compose(RxTransformers.applySchedulers())
                .subscribe(
                        allTags -> callback.onResult(allTags),
                        e -> {
                            if (e instanceof EmptyResultException) {
                                callback.onResult(null);
                            } else {
                                handleError(e, new ListErrorHandler(this));
                            }
                        }));
    }

    /**
     * On success, sets the filter-complete flag on the model passed in. Failures are ignored and
     * leave the flag as it was, so onResume retries when the list is still empty.
     */
    public void loadAccountFilters(DATA data) {
        addSubscription(
                errorLogger.getAccountEntity()
                        .compose(RxTransformers.applySchedulers())
                        .subscribe(accountCurrent -> {
                            data.setFilterComplete(true);
                        }, throwable -> {

                        })
        );
    }

    /***
     * update view if it not null
     */
    public void reloadIfVisible() {
        // Does nothing while no view is attached; otherwise getData starts a fresh filtered load
        // and the filters are bound to the view again right after.
        if (this.view != null) {
            getData();
            view.bindFilters(data);
        }
    }

    public void appendItems(List<ITEM> items) {
        data.addToList(items);
        // A page shorter than 25 items means there are no more pages. With 24 or 0 items
        // nothingToLoad becomes true; with 25 it stays false, so another loadMore can follow.
        boolean eol = items.size() < 25;
        data.setNothingToLoad(eol);
        if (view != null) {
            view.setData(data);
            view.notifyItemsAdded(data);
        }
    }

    /**
     * Replaces the list instead of appending and uses the same 25-item rule. The filter button is
     * enabled only when the subclass reports a filter that is not empty.
     */
    public void setItems(List<ITEM> items) {
        data.setList(items);
        boolean eol = items.size() < 25;
        data.setNothingToLoad(eol);
        if (view != null) {
            view.setFilterEnabled(!isFilterEmpty());
            view.setData(data);
            view.showContent();
        }
    }

    @Override
    public void clearQuery() {
        // Only clears the stored text and enables the filter button; nothing is reloaded here.
        data.setQuery("");
        view.setFilterEnabled(true);
    }

    @Override
    public void search(String query) {
        // If both texts are empty, nothing has changed. Queries of one or two characters are
        // ignored and the old query stays. Example: with no stored query, "ab" does nothing; "abc"
        // is stored, reloads the list and closes the panel; a later "" clears it and reloads.
        if (data.getQuery().isEmpty() && query.isEmpty()) {
            return;
        }
        if (query.length() >= 3) {
            data.setQuery(query);
            getData();
            if (data.isFilterVisible()) {
                view.hideFilterPanel();
                data.setFilterVisible(false);
            }
        } else {
            if (query.length() == 0 && data.getQuery().length() != 0) {
                data.setQuery(query);
                getData();
            }
        }
    }

    @Override
    public void showFilters() {
        if (!data.isFilterVisible()) {
            data.setFilterVisible(true);
            view.showFilterPanel(data);
        }
    }

    @Override
    public void hideFilters() {
        // The filter button state is refreshed even when the panel was already hidden.
        if (data.isFilterVisible()) {
            data.setFilterVisible(false);
            view.hideFilterPanel();
        }
        view.setFilterEnabled(!isFilterEmpty());
    }

    @Override
    public void resetFilters() {
        // Clears the custom filter and the selections, then closes the panel and reloads through
        // onSwipeRefresh.
        CONTAINER container = data.getFiltersContainer();
        container.getCustomFilter().reset();
        container.clearSelection();
        onSwipeRefresh(data.getFilter());
    }

    /**
     * The filter argument is not read; getData takes the filter from data.
     */
    @Override
    public void onSwipeRefresh(Filter filter) {
        view.setFilterEnabled(!isFilterEmpty());

        if (data.isFilterVisible()) {
            data.setFilterVisible(false);
            view.hideFilterPanel();
        }
        getData();
    }

    /**
     * The list screen's search and filter panel reach the same actions under the names the
     * screen calls: the search text searches, closing the search clears it, the tag's close resets
     * the filters, the panel's action applies them, and the tags field asks for the tags.
     */
    @Override
    public void onQueryChanged(String query) {
        search(query);
    }

    @Override
    public void onSearchClick() {
        showFilters();
    }

    @Override
    public void onSearchCloseClick() {
        search("");
    }

    @Override
    public void onTagCloseClick() {
        resetFilters();
    }

    @Override
    public void onFilterActionClick() {
        onSwipeRefresh(data.getFilter());
    }

    /**
     * The clicked filter is not read; any filter click just opens the panel.
     */
    @Override
    public void onFilterClick(Filter filter) {
        showFilters();
    }

    /**
     * The raw cast lets any callback go through loadTagList, so whatever T is, the callback
     * receives a List<TagModel>, or null on an empty result.
     */
    @Override
    public <T> void requestFieldValues(BooleanCallback<T> callback) {
        loadTagList((BooleanCallback) callback);
    }

    /**
     * Base state is restored before the subclass's. Only a start with no restored bundle fetches
     * here.
     */
    @Override
    public void onCreate(Bundle state, Bundle restored) {
        super.restoreState(state);
        restoreState(state, restored);
        if (restored == null) {
            getData();
        }
    }
}
