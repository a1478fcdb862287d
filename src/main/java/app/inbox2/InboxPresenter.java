/*
 * Declares what the inbox screen may ask of its presenter, which BasePresenter2 binds to an
 * InboxView. Besides one-shot actions, it exposes streams the screen subscribes to: item updates,
 * counter changes, and the segment and tag lists the filters choose from. The inbox router is set
 * from outside and can be read back.
 */
package app.inbox2;

import android.os.Bundle;

import androidx.fragment.app.FragmentManager;

import app.filtermodel.Filter;
import app.filtermodel.FiltersContainer2;
import app.inboxview.InboxView;
import app.presenter.BasePresenter2;
import app.router.InboxRouter;
import app.segments.Segment;
import app.updates.InboxCounter;
import app.updates.InboxUpdate;

import com.zalravo.prototype.presentation.models.tags.TagModel;
import com.zalravo.prototype.presentation.modules.inbox.model.view_model.InboxNotificationItemViewModel;
import com.zalravo.prototype.presentation.modules.inbox.model.view_model.InboxViewModel;

import java.util.List;

/**
 * The inbox list's presenter: filters and search, selection with read and delete, new chats,
 * item clicks, and the item and counter updates its screen follows.
 */
public interface InboxPresenter extends BasePresenter2<InboxView> {

    void attachViewModel(InboxViewModel viewModel);

    /**
     * Makes the view model from a Bundle; attachViewModel takes one that is already built.
     */
    InboxViewModel initViewModel(Bundle data);

    void onMuteChanged(boolean muted);

    void resetFilters();

    void onFilterSelected(Filter filter);

    /**
     * Takes a whole FiltersContainer2 at once. Single filters come through onFilterSelected and a
     * reset through resetFilters.
     */
    void applyFilters(FiltersContainer2 container);

    void onQueryChanged(String query);

    void showFilter();

    void update();

    void readSelected();

    void deleteSelected();

    void clearUnread();

    void updateUnreadCount();

    void setRouter(InboxRouter router);

    InboxRouter getRouter();

    void createChat(FragmentManager fragmentManager);

    void onLoadMore();

    caltarex.zi0.e<InboxUpdate> observeItemUpdates();

    caltarex.zi0.e<InboxCounter> observeCounter();

    void onSearchSubmit(String text);

    /**
     * Gets the clicked item together with its position in the list.
     */
    void onItemClick(InboxNotificationItemViewModel item, int position);

    caltarex.zi0.e<List<Segment>> getSegmentsList();

    caltarex.zi0.e<List<TagModel>> getTagsList();
}
