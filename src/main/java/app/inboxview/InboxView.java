package app.inboxview;

import android.util.Pair;

import app.view.BaseView;

import com.zalravo.prototype.presentation.modules.inbox.model.view_model.InboxViewModel;

/**
 * The inbox screen: the list of talks and notifications with its search, filters and selection
 * mode, and the navigation between the inbox, its filters and the notifications.
 */
public interface InboxView extends BaseView<InboxViewModel> {

    void openInbox();

    void openFilters();

    void openNotifications();

    /** Emits true when selection mode is entered and false when it is left. */
    caltarex.zi0.e<Boolean> selectionModeChanges();

    /** Emits whether the "select all" box is checked. */
    caltarex.zi0.e<Boolean> allSelectedChanges();

    void updateSelection();

    void onActionHandled();

    /** Called with the inbox type once its items are loaded. */
    void onItemsLoaded(String type);

    /** Shown when the inbox of the given type has nothing in it. */
    void showEmptyInbox(String type);

    void showNoData();

    void hideNoData();

    void hideProgress();

    void setRefreshing(boolean refresh);

    void showSearch();

    void hideSearch();

    void refreshSearch();

    void setSearchQuery(String query);

    void showFilters();

    void updateFilters(boolean isFiltered);

    void refreshFilters(boolean isFiltered);

    void updateFilterVisibility();

    void showMessage(String message);

    void showError(String errorMessage);

    void showSocketError();

    /** Shows that the socket is disconnected, with a progress while it reconnects. */
    void showDisconnected(boolean showProgress);

    /** Where search queries go, each paired with the screen (tag) it was typed in; null before the view is set up. */
    caltarex.rj0.a<Pair<String, String>> getUpdatesSubject();

    void showInfo(String text);

    void showWarning(String text);

    void showNotImplemented();

    void clearProgressAnimation();
}
