/*
 * Sits between an inbox screen and its presenter, implementing both the view and the presenter
 * interfaces so each side can call through it. Presenter-bound calls forward unchanged to
 * getPresenter(). openInbox, openFilters and openNotifications instead go through
 * getNavigationResolver(), given the matching InboxView method reference. View-bound calls check
 * first whether a view is attached: without one they do nothing or return a fallback value. The
 * one exception is setModifiedState, which then writes the flag into the state controller's stored
 * data, so it is not lost while no view is attached.
 */
package app.inbox4;

import android.util.Pair;

import androidx.fragment.app.FragmentManager;

import app.presentation.base.NavigableView;
import app.inbox2.InboxPresenter;
import app.inbox2.TagSupport;
import app.inboxview.InboxView;
import app.inboxview.InboxListView;
import app.updates.InboxCounter;
import app.updates.InboxUpdate;
import app.filtermodel.Filter;
import app.segments.Segment;
import app.router.InboxRouter;
import caltarex.zi0.e;
import app.inbox.presentation.InboxModelPresenter;

import com.zalravo.prototype.presentation.models.tags.TagModel;
import com.zalravo.prototype.presentation.modules.inbox.model.view_model.InboxNotificationItemViewModel;
import com.zalravo.prototype.presentation.modules.inbox.model.view_model.InboxViewModel;

import java.util.Collections;
import java.util.List;

public class InboxViewProxy extends NavigableView<InboxViewModel, InboxView, InboxPresenter, InboxModelPresenter> implements InboxView, InboxPresenter, TagSupport, InboxListView {

    public InboxViewProxy(InboxPresenter presenter, InboxModelPresenter modelPresenter) {
        super(presenter, modelPresenter);
    }

    @Override
    public e<InboxUpdate> observeUpdates() {
        return getPresenter().observeUpdates();
    }

    @Override
    public void openInbox() {
        // Passes the view method reference instead of calling the view directly, so the resolver
        // decides when and on which view it runs.
        getNavigationResolver().navigate(InboxView::openInbox);
    }

    @Override
    public void reloadInbox() {
        getPresenter().reloadInbox();
    }

    @Override
    public e<InboxCounter> observeCounters() {
        return getPresenter().observeCounters();
    }

    @Override
    public void openFilters() {
        getNavigationResolver().navigate(InboxView::openFilters);
    }

    @Override
    public void prepareView() {
        getPresenter().prepareView();
    }

    @Override
    public void handleEvent(Filter filter) {
        getPresenter().handleEvent(filter);
    }

    @Override
    public void setVisible(boolean visible) {
        getPresenter().setVisible(visible);
    }

    @Override
    public void refreshData() {
        getPresenter().refreshData();
    }

    @Override
    public void openNotifications() {
        getNavigationResolver().navigate(InboxView::openNotifications);
    }

    @Override
    public InboxRouter getRouter() {
        // The router comes from the presenter, not from this proxy.
        return getPresenter().getRouter();
    }

    @Override
    public void clearCache() {
        getPresenter().clearCache();
    }

    @Override
    public void selectItem(String id) {
        getPresenter().selectItem(id);
    }

    @Override
    public void closeInbox() {
        getPresenter().closeInbox();
    }

    @Override
    public void onNotificationClick(InboxNotificationItemViewModel itemModel, int position) {
        getPresenter().onNotificationClick(itemModel, position);
    }

    @Override
    public void onResume() {
        getPresenter().onResume();
    }

    @Override
    public void openChatSelector(FragmentManager fragmentManager) {
        getPresenter().openChatSelector(fragmentManager);
    }

    @Override
    public void loadNextPage() {
        getPresenter().loadNextPage();
    }

    @Override
    public void openMenu() {
        getPresenter().openMenu();
    }

    @Override
    public void applySearch(String query) {
        getPresenter().applySearch(query);
    }

    @Override
    public void reloadData() {
        getPresenter().reloadData();
    }

    @Override
    public void setModifiedState(boolean needReload) {
        // With a view attached, the flag goes straight to it. Otherwise it is stored on the saved
        // InboxViewModel, and if no model is stored either, the call is dropped.
        if (view != null) {
            ((InboxView) view).setModifiedState(needReload);
        } else {
            InboxViewModel inboxViewModel = stateController.getData();
            if (inboxViewModel != null) {
                inboxViewModel.setModified(needReload);
            }
        }
    }

    @Override
    public void refreshList() {
        // The view may not implement InboxListView, so the list refresh is skipped unless it does.
        if (getView() != null && getView() instanceof InboxListView) {
            ((InboxListView) getView()).refreshList();
        }
    }

    @Override
    public void onEmptyState() {
        if (view != null) {
            ((InboxView) view).onEmptyState();
        }
    }

    @Override
    public e<Boolean> observeEmpty() {
        // Falls back to e.F() when no view is attached, so callers always get a non-null object.
        return getView() != null ? ((InboxView) getView()).observeEmpty() : e.F();
    }

    @Override
    public e<Boolean> observeRefreshing() {
        return getView() != null ? ((InboxView) getView()).observeRefreshing() : e.F();
    }

    @Override
    public void showFilters() {
        if (getView() != null) {
            getView().showFilters();
        }
    }

    @Override
    public void hideSearch() {
        if (getView() != null) {
            getView().hideSearch();
        }
    }

    @Override
    public e<List<TagModel>> getTagsList() {
        // Uses the presenter's tags only if the presenter supports tags. Otherwise it falls back
        // to e.U over an empty list.
        if (presenter instanceof TagSupport) {
            return ((InboxPresenter) getPresenter()).getTagsList();
        } else {
            return e.U(Collections.emptyList());
        }
    }

    @Override
    public e<List<Segment>> getSegmentsList() {
        // Same rule as getTagsList, applied to segments.
        if (presenter instanceof TagSupport) {
            return ((InboxPresenter) getPresenter()).getSegmentsList();
        } else {
            return e.U(Collections.emptyList());
        }
    }

    @Override
    public void applyFilters() {
        // With a presenter that has no tag support, applying filters does nothing.
        if (presenter instanceof TagSupport) {
            ((TagSupport) getPresenter()).applyFilters();
        }
    }

    @Override
    public void setSearchQuery(String query) {
        if (getView() != null) {
            getView().setSearchQuery(query);
        }
    }

    @Override
    public caltarex.rj0.a<Pair<String, String>> observeSelectedFilter() {
        // Without a view, the fallback selection is the pair ("0", "ALL").
        return getView() != null ? ((InboxView) getView()).observeSelectedFilter() : caltarex.rj0.a.j1(Pair.create("0", "ALL"));
    }

    @Override
    public void showNoData() {
        if (getView() != null) {
            getView().showNoData();
        }
    }

    @Override
    public void showMessage(String message) {
        if (getView() != null) {
            getView().showMessage(message);
        }
    }

    @Override
    public void setRefreshing(boolean refresh) {
        if (getView() != null) {
            getView().setRefreshing(refresh);
        }
    }

    @Override
    public void showError(String errorMessage) {
        if (getView() != null) {
            getView().showError(errorMessage);
        }
    }

    @Override
    public void hideProgress() {
        if (getView() != null) {
            getView().hideProgress();
        }
    }
}
