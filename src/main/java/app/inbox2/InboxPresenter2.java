/*
 * Runs the inbox notification screen. It builds an InboxViewModel from stored preferences and the
 * filter service, sends each item list from the screen router through a mapping transformer into
 * the databaseItems subject, and diffs that list against the one the view model already holds. The
 * diff becomes insert, delete and change events, which the view reads through observeItemUpdates.
 * User actions such as read, delete, favorite and reaction removal are pushed onto request
 * subjects; their subscriptions call the data source and show an error on failure, and the
 * non-bulk read and delete paths apply local changes first. Connection and socket events feed
 * connectionStateSubject, which toggles the disconnected banner and reloads the account. onCreate
 * and an account change run initSubscribers, clearSubscribers and onDestroy tear them down, and
 * most init methods skip work while their subscription is still live, so they can be called again.
 */
package app.inbox2;

import android.app.NotificationManager;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.HandlerThread;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;

import androidx.fragment.app.FragmentManager;

import app.entity.AccountEntity;
import app.account.AccountEntityRepository;
import app.account.AmojoRights;
import app.analytics.AmplitudeAnalytic;
import app.mvp.BasePresenter;
import app.inbox.presentation.ChatEntry;
import app.inbox.presentation.ChatMetadata;
import app.chats.DeleteParams;
import app.chats.EmbeddedList;
import app.chats.FavoriteResult;
import app.screens.ScreenRouter;
import app.errors.EmptyResultException;
import app.badge.InboxUpdateEvent;
import app.features.FeatureFlags;
import app.filtermodel.Filter;
import app.filtermodel.FiltersContainer2;
import app.dashboard.filters.FilterService;
import app.dashboard.filters.InboxFilterWrapperService;
import app.inboxview.InboxView;
import app.links.LinkType;
import caltarex.inbox.InboxItemMapper;
import app.talks.model.InboxNotification;
import app.talks.model.NotificationActions;
import app.talks.model.ClickAction;
import app.notifications.NotificationEvent;
import app.performance.PerformanceYandexLensService;
import app.preferences.AccountPreferenceUtils;
import app.router.InboxRouter;
import app.network.rx.RxTransformers;
import app.segments.Segment;
import app.config.AppSettings;
import app.subscribers.DatabaseSubscriber;
import app.updates.InboxCounter;
import app.updates.InboxUpdate;
import app.chat.icons.AccountCurrentHelper;
import app.analytics.Analytics;
import app.chat.icons.Logger;
import app.chat.icons.NotificationChannelUtils;
import app.chat.icons.ResourceUtils;
import app.view.BaseView;

import com.zalravo.prototype.data.mappers.integrations.IntegrationsMapper;
import com.zalravo.prototype.data.repository.account.AccountChangedHandler;
import com.zalravo.prototype.data.repository.account.DomainManager;
import com.zalravo.prototype.presentation.core.adapter.viewmodel.AbstractFlexibleItemViewModel;
import com.zalravo.prototype.presentation.di.ZalravoApp;
import com.zalravo.prototype.presentation.models.tags.TagModel;
import com.zalravo.prototype.presentation.modules.inbox.model.view_model.InboxNotificationItemViewModel;
import com.zalravo.prototype.presentation.modules.inbox.model.view_model.InboxViewModel;
import com.zalravo.prototype.presentation.modules.inbox.model.view_model.TalksNotificationItemViewModel;
import com.obviren.mobile.R;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import kotlin.Triple;

public class InboxPresenter2 extends BasePresenter<InboxRouter, InboxViewModel, InboxView> implements InboxPresenter {

    public static final String TAG = "InboxPresenter2";
    /**
     * Holds the connection-state, filter-change and readNotification subscriptions.
     * clearSubscribers unsubscribes it and then puts a new one in its place, because an RxJava
     * CompositeSubscription that has been unsubscribed also unsubscribes anything added to it
     * later.
     */
    public rx.subscriptions.CompositeSubscription compositeSubscription = new rx.subscriptions.CompositeSubscription();

    /**
     * Each handle below counts as live while it is non-null and not unsubscribed; the init methods
     * use that test to avoid creating a second copy.
     */
    public caltarex.zi0.m changeFilterSubscription;
    public caltarex.zi0.m databaseSubscription;
    public DatabaseSubscriber<List<AbstractFlexibleItemViewModel>> databaseSubscriber;
    public caltarex.zi0.m connectionSubscription;
    public caltarex.zi0.m reauthSubscription;
    public caltarex.zi0.m inboxFiltersSubscription;
    public caltarex.zi0.m socketSubscription;
    public caltarex.zi0.m accountSubscription;
    public caltarex.zi0.m notificationsSubscription;
    public caltarex.zi0.m deleteItemsSubscription;
    public caltarex.zi0.m favoritesSubscription;
    public caltarex.zi0.m readSubscription;
    public caltarex.zi0.m deleteReactionSubscription;
    public caltarex.zi0.m usersSubscription;

    /**
     * Fed by the onNext of databaseSubscriber and read by initDatabaseSubscription, which turns
     * each list into diff events.
     */
    public caltarex.rj0.a<List<AbstractFlexibleItemViewModel>> databaseItems = caltarex.rj0.a.i1();
    /**
     * Built lazily by initThread. The reauth handler sets it back to null so that it is rebuilt
     * around the new view model.
     */
    public caltarex.zi0.e.c<List<InboxNotification>, List<AbstractFlexibleItemViewModel>> itemsTransformer;
    /**
     * Receives ONLINE and OFFLINE from the interactor connection stream, and STATUS_OK, ONLINE,
     * OFFLINE and RECONNECT forwarded by handleConnectionState; initConnectionSubscription
     * consumes it.
     */
    public caltarex.rj0.b<InboxUpdateEvent> connectionStateSubject = caltarex.rj0.b.i1();
    /**
     * Triple of item ids, the read-all flag and the view model type. When the read-all flag is
     * true, readSelected leaves the id list empty.
     */
    public caltarex.rj0.b<Triple<List<String>, Boolean, String>> readRequests = caltarex.rj0.b.i1();
    /**
     * Triple of item id, the new favorite value, and whether the tapped item is a
     * TalksNotificationItemViewModel.
     */
    public caltarex.rj0.b<Triple<String, Boolean, Boolean>> favoriteRequests = caltarex.rj0.b.i1();
    /**
     * Pair of item ids and the delete-all flag; with delete-all set, the id list from
     * deleteSelected is empty.
     */
    public caltarex.rj0.b<Pair<List<String>, Boolean>> deleteRequests = caltarex.rj0.b.i1();
    /**
     * Pair of one task item id and the current all-selected flag, emitted by onItemClick.
     */
    public caltarex.rj0.b<Pair<List<String>, Boolean>> taskCompleteRequests = caltarex.rj0.b.i1();
    /**
     * Carries diff, selection and load-more events; the view reads them through
     * observeItemUpdates.
     */
    public caltarex.rj0.b<InboxUpdate> itemEvents = caltarex.rj0.b.i1();
    /**
     * Carries selection-mode changes; the view reads them through observeCounter.
     */
    public caltarex.rj0.b<InboxCounter> modeEvents = caltarex.rj0.b.i1();
    /**
     * Ids of items whose reaction should be removed; it is consumed only when the account has
     * reactions enabled.
     */
    public caltarex.rj0.b<String> reactionDeleteRequests = caltarex.rj0.b.i1();
    public caltarex.zi0.m interactorConnectionSubscription;

    public AccountChangedHandler accountChangedHandler;

    /**
     * The looper of this thread is the scheduler for the user and notification mapping pipelines.
     */
    public HandlerThread worker;
    public PerformanceYandexLensService settingsProvider;

    public final InboxItemMapper itemMapper;
    /**
     * Source of every data stream and remote call this presenter uses: users, socket,
     * notifications, connection, read, delete, favorite and reaction requests.
     */
    public final ScreenRouter dataSource;
    public AmplitudeAnalytic actionRouter;
    public AccountPreferenceUtils preferences;

    /**
     * Holds only the view input subscriptions made in onResume. onPause calls clear, which empties
     * the composite but leaves it usable for the next resume.
     */
    public rx.subscriptions.CompositeSubscription subscriptions = new rx.subscriptions.CompositeSubscription();
    public AccountCurrentHelper accountRepository;

    public DomainManager domainManager;

    public FeatureFlags featureFlags;
    /**
     * Owns the filter container; onFilterSelected and applyFilters hand it the changed container,
     * and initChangeFilterSubscription listens to it.
     */
    public FilterService inboxRepository;
    public InboxFilterWrapperService unreadCounter;
    public IntegrationsMapper integrationsMapper;


    /**
     * Only stores the dependencies. Nothing is subscribed until onCreate runs initSubscribers.
     */
    public InboxPresenter2(ScreenRouter dataSource, InboxItemMapper chatEntryMapper,
                           InboxRouter router,  AccountChangedHandler accountChangedHandler, AccountCurrentHelper accountRepository,
                           HandlerThread worker, FilterService inboxRepository, AccountPreferenceUtils preferences, DomainManager domainManager, FeatureFlags featureFlags, InboxFilterWrapperService unreadCounter, IntegrationsMapper integrationsMapper, AmplitudeAnalytic actionRouter, PerformanceYandexLensService settingsProvider) {
        super(router);
        this.accountRepository = accountRepository;
        this.worker = worker;
        this.actionRouter = actionRouter;
        this.dataSource = dataSource;
        this.itemMapper = chatEntryMapper;
        this.accountChangedHandler = accountChangedHandler;
        this.preferences = preferences;
        this.domainManager = domainManager;
        this.featureFlags = featureFlags;
        this.unreadCounter = unreadCounter;
        this.inboxRepository = inboxRepository;
        this.integrationsMapper = integrationsMapper;
        this.settingsProvider = settingsProvider;
	}

    /**
     * Unsubscribes the old socket stream only when it is still live, then subscribes again and
     * refreshes the fake users. Query changes and update() go through here.
     */
    private void resetSocketSubscription() {
        if (socketSubscription != null && !socketSubscription.isUnsubscribed()) {
            socketSubscription.unsubscribe();
            socketSubscription = null;
        }
        subscribeForSocket();
        callUsersForInbox();
    }

    /**
     * Cancels any earlier users stream first, so repeated calls leave a single one. The entities
     * are mapped by itemMapper with a supplier of the current viewModel, the worker looper is
     * passed to all three scheduling calls, and the resulting list is stored as the view model's
     * fake users.
     */
    public void callUsersForInbox() {
        Log.d(TAG, "callUsersForInbox: ");
        if (usersSubscription != null && !usersSubscription.isUnsubscribed())
            usersSubscription.unsubscribe();

        usersSubscription = dataSource.observeUsers()
                .X(usersEntities -> itemMapper.mapInboxItems(usersEntities, () -> viewModel))
                .D0(rx.android.schedulers.AndroidSchedulers.from(worker.getLooper()))
                .e0(rx.android.schedulers.AndroidSchedulers.from(worker.getLooper()))
                .Z0(rx.android.schedulers.AndroidSchedulers.from(worker.getLooper()))
                .z0(usersEntities -> {
                    Log.d(TAG, "set fake users :: size=" + usersEntities.size());
                    viewModel.setFakeUsers(usersEntities);
                }, InboxPresenter2.this::handleError);
    }

    /**
     * Overwrites socketSubscription without cancelling it, so callers must cancel the previous one
     * first, as resetSocketSubscription does. Each socket event goes to handleConnectionState.
     */
    public final void subscribeForSocket() {
        Log.d(TAG, "subscribeForSocket: ");
        socketSubscription = dataSource.observeSocketEvents()
                .i(RxTransformers.applySchedulers())
                .z0(this::handleConnectionState, this::handleError);
    }

    @Override
    public void onDestroy() {
        // Runs clearSubscribers before the filter container is cleared and the data source state
        // is reset; viewModel must still be non-null here.
        super.onDestroy();
        clearSubscribers();
        viewModel.getInboxFiltersContainer().clear();
        dataSource.resetState();
        if (reauthSubscription != null) {
            reauthSubscription.unsubscribe();
            reauthSubscription = null;
        }
        // The connection and interactor handles are unsubscribed but not nulled. Their init
        // methods also test isUnsubscribed, so a later initSubscribers still recreates them.
        if (connectionSubscription != null) {
            connectionSubscription.unsubscribe();
        }
        if (usersSubscription != null) {
            usersSubscription.unsubscribe();
            usersSubscription = null;
        }
        if (accountSubscription != null) {
            accountSubscription.unsubscribe();
        }
        if (interactorConnectionSubscription != null) {
            interactorConnectionSubscription.unsubscribe();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        view.hideSearch();
        // Drops the selection streams added in onResume, so the next resume does not stack a
        // second pair.
        subscriptions.clear();
    }

    /**
     * Rebinds the view model and listens for selection-mode toggles and select-all toggles on the
     * io scheduler. For each toggle the work happens in the first lambda; the second lambda does
     * nothing.
     */
    @Override
    public void onResume() {
        view.setData(viewModel);
        view.hideSearch();

        subscriptions.addAll(
                view.selectionModeChanges()
                        .D0(rx.schedulers.Schedulers.io())
                        .B(inSelectionMode -> {
                            // Leaving selection mode deselects every item first, so the selection
                            // event that setSelectionMode emits already carries the cleared flags.
                            if (!inSelectionMode) {
                                setAllItemsSelected(false);
                            }
                            setSelectionMode(inSelectionMode);
                        })
                        .z0(closeSelectionReason -> {
                        }, this::handleError),
                view.allSelectedChanges()
                        .D0(rx.schedulers.Schedulers.io())
                        .B(allItemsSelected -> setAllItemsSelected(allItemsSelected))
                        .z0(closeSelectionReason -> {
                        }, this::handleError)
        );
    }

    @Override
    public void attachViewModel(InboxViewModel viewModel) {
        this.viewModel = viewModel;
        this.viewModel.setIsAmojoOff(preferences.isAmojoOff());
        this.viewModel.setDirectChatEnabled(preferences.isDirectChatEnabled());
        this.viewModel.setGroupChatEnabled(preferences.isGroupChatEnabled());
    }

    @Override
    public InboxViewModel initViewModel(Bundle data) {
        InboxViewModel viewModel = createViewModel(data);
        attachViewModel(viewModel);
        return viewModel;
    }

    /**
     * Cancels the data feed subscriptions and nulls them so that their init methods build them
     * anew. The reauth, connection, users, account, interactor and delete subscriptions are not
     * touched here, which lets the reauth handler call this without cancelling itself.
     */
    public void clearSubscribers() {
        Log.d(TAG, "clearSubscribers: ");
        compositeSubscription.unsubscribe();
        compositeSubscription = new rx.subscriptions.CompositeSubscription();
        if (socketSubscription != null) {
            socketSubscription.unsubscribe();
            socketSubscription = null;
        }
        if (databaseSubscription != null) {
            databaseSubscription.unsubscribe();
            databaseSubscription = null;
        }
        if (databaseSubscriber != null) {
            databaseSubscriber.unsubscribe();
            databaseSubscriber = null;
        }

        if (changeFilterSubscription != null) {
            changeFilterSubscription.unsubscribe();
            changeFilterSubscription = null;
        }

        if (notificationsSubscription != null) {
            notificationsSubscription.unsubscribe();
            notificationsSubscription = null;
        }

        if (inboxFiltersSubscription != null) {
            inboxFiltersSubscription.unsubscribe();
            inboxFiltersSubscription = null;
        }

        if (favoritesSubscription != null) {
            favoritesSubscription.unsubscribe();
            favoritesSubscription = null;
        }

        if (readSubscription != null) {
            readSubscription.unsubscribe();
            readSubscription = null;
        }

        if (deleteReactionSubscription != null) {
            deleteReactionSubscription.unsubscribe();
            deleteReactionSubscription = null;
        }
    }

    /**
     * Order matters: initThread must run before initNotificationsSubscription, which applies
     * itemsTransformer, and the database subscriber and subscription are set up before any list
     * can arrive. resetSocketSubscription already calls callUsersForInbox, and the second call
     * cancels the first. onInitSubscribers is an empty hook here.
     */
    public void initSubscribers() {
        Log.d(TAG, "initSubscribers: ");
        initThread();
        // Dropping the reference means resetSocketSubscription below skips its unsubscribe step
        // and only subscribes anew.
        socketSubscription = null;
        initDatabaseSubscriber();
        initDatabaseSubscription();
        initReauthSubscription();
        initConnectionSubscription();
        initInboxFiltersSubscription();
        initInteractorConnectionSubscription();
        initNotificationsSubscription();
        initReadSubscription();
        initFavoritesSubscription();
        initDeleteItemsSubscription();
        resetSocketSubscription();
        callUsersForInbox();
        initChangeFilterSubscription();
        initConnectionStateSubscription();
        onInitSubscribers();
        initDeleteReactionSubscription();
    }

    /**
     * The transformer is built once per view model. The mapper gets a supplier, so it reads the current viewModel
     * field when it maps, including after reauth swaps it.
     */
    public void initThread() {
        // The null check lets repeated initSubscribers calls reuse the transformer. prepareModel
        // receives the viewModel as it is at build time, unlike the supplier, which is why reauth
        // nulls this field before rebuilding.
        if (itemsTransformer == null) {
            itemsTransformer = data -> data
                    .X(entities -> {
                        List<AbstractFlexibleItemViewModel> viewModels = itemMapper.mapInboxItems(entities, () -> viewModel);
                        // The mapped item list passes through integrationsMapper before it reaches
                        // the database subscriber.
                        return integrationsMapper.mapIntegrationToModel(viewModels);
                    })
                    .D0(rx.android.schedulers.AndroidSchedulers.from(worker.getLooper()))
                    .e0(rx.android.schedulers.AndroidSchedulers.from(worker.getLooper()))
                    .Z0(rx.android.schedulers.AndroidSchedulers.from(worker.getLooper()))
                    .i(RxTransformers.prepareModel(viewModel));
        }
    }

    public final void updateAccountCurrent() {
        // A null handle means no account observation is in flight. Both callbacks reset it to
        // null, so at most one observation runs at a time and the next call can start another.
        boolean subscribe = (accountSubscription == null);
        Log.d(TAG, "updateAccountCurrent :: subscribe=" + subscribe);
        if (subscribe) {
            accountSubscription = accountRepository.observeCurrentAccount()
                    .i(RxTransformers.applySchedulers())
                    .z0(accountEntity -> {
                        AmojoRights states = accountEntity.getAmojoRightsEntity();
                        // Null rights skip every update, including amo and users existence. The
                        // flags go into preferences even when no view model is attached.
                        if (states != null) {
                            boolean isDialog = states.isDirectChatEnabled();
                            boolean isGroup = states.isGroupChatEnabled();
                            preferences.setDirectChatEnabled(isDialog);
                            preferences.setGroupChatEnabled(isGroup);
                            if (viewModel != null) {
                                viewModel.setDirectChatEnabled(isDialog);
                                viewModel.setGroupChatEnabled(isGroup);
                                viewModel.setAmoEnabled(accountEntity.isAmoEnabled());
                                if (view != null) {
                                    // Users existence is recomputed only while a view is attached;
                                    // see hasOtherUsers for how other active users are counted.
                                    Boolean hasUsers = hasOtherUsers(accountEntity.getUsers().values(), accountEntity.getCurrentUserId());
                                    viewModel.setUsersExists(hasUsers);
                                }
                            }
                        }
                        accountSubscription = null;
                    }, e -> {
                        accountSubscription = null;
                    });
        }
    }

    @Override
    public void onMuteChanged(boolean muted) {
        // When no NotificationManager is available, the method returns before the muted flag is
        // stored anywhere.
        NotificationManager nm = (NotificationManager) ZalravoApp.getInstance().getSystemService(Context.NOTIFICATION_SERVICE);
        if (nm == null) {
            return;
        }

        viewModel.setMuted(muted);
        preferences.setMuted(muted);

        // On Android O and later, an app cannot change the importance of a channel that already
        // exists, so muting swaps between two channel ids: the muted one uses IMPORTANCE_LOW and
        // the normal one IMPORTANCE_HIGH, and the channel being left is deleted first.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (muted) {
                NotificationChannelUtils.deleteChannel(nm, "com.zalravo2.messages");
                NotificationChannelUtils.createChannel(
                        nm,
                        "com.zalravo2.messages_muted",
                        ResourceUtils.getString(R.string.messages_notification_channel),
                        NotificationManager.IMPORTANCE_LOW,
                        true,
                        false);
            } else {
                NotificationChannelUtils.deleteChannel(nm, "com.zalravo2.messages_muted");
                NotificationChannelUtils.createChannel(
                        nm,
                        "com.zalravo2.messages",
                        ResourceUtils.getString(R.string.messages_notification_channel),
                        NotificationManager.IMPORTANCE_HIGH,
                        true,
                        true);
            }
        }
    }

    @Override
    public void resetFilters() {
        // Resets the custom filter, then falls back to the preset no-filter through the null path
        // of onFilterSelected, and finally does a full filter refresh on the view.
        viewModel.getInboxFiltersContainer().getCustomFilter().reset();
        onFilterSelected(null);
        view.updateFilters(true);
    }

    @Override
    public void onFilterSelected(Filter filter) {
        // A non-null filter shows loading and turns on online-only only when its name is
        // "online_only". A null filter becomes the preset no-filter with an empty query, selected
        // in the container.
        FiltersContainer2 container = viewModel.getInboxFiltersContainer();

        if (filter != null) {
            view.showLoading();
            boolean onlineOnly = "online_only".equals(filter.getName());
            viewModel.setOnlineOnly(onlineOnly);
        } else {
            viewModel.setOnlineOnly(false);
            filter = container.getPresetNoFilter();
            filter.setQuery("");
            container.selectFilter(filter);
        }

        // Setting the current filter, resetting the data source state and then handing the
        // container to the filter service must happen in this order, so the service gets the
        // updated container.
        container.setCurrentFilter(filter);
        dataSource.resetState();
        applyFilters(container);
    }

    public void applyFilters(FiltersContainer2 container) {
        inboxRepository.setContainer(container);
    }

    @Override
    public void onQueryChanged(String query) {
        // TextUtils.isEmpty treats null like "", so a null query takes the clearing branch.
        if (!TextUtils.isEmpty(query)) {
            viewModel.setQuery(query);
            view.refreshSearch();
            resetSocketSubscription();
            // The filter panel hides once the query passes two characters: "abc" hides it, "ab"
            // does not.
            if (query.length() > 2 && viewModel.isShowFilter()) {
                viewModel.setShowFilter(false);
                view.updateFilterVisibility();
            }
        } else {
            // An empty query does anything only when a query was stored before. It then clears the
            // query, allows loading more again and resubscribes the socket.
            if (!viewModel.getQuery().isEmpty()) {
                viewModel.setQuery(query);
                viewModel.setNoMoreLoad(false);
                view.refreshSearch();
                resetSocketSubscription();
            }
        }
    }

    @Override
    public void showFilter() {
        // The view is touched only when the flag actually changes.
        if (!viewModel.isShowFilter()) {
            viewModel.setShowFilter(true);
            view.updateFilterVisibility();
        }

    }

    @Override
    public void update() {
        Log.d(TAG, "update");
        // Clears the socket-disconnected, add-user and no-more-load flags before reloading, so a
        // WS_CONNECTION_FAILED error can be shown again later.
        viewModel.setSocketDisconnected(false);
        viewModel.setAddUser(false);
        viewModel.setNoMoreLoad(false);
        view.showContent();

        Filter filter = viewModel.getInboxFiltersContainer().getCurrentFilter();
        // A current filter with a query is applied again through onFilterSelected, which also
        // resets the data source state. Otherwise the socket is resubscribed and the account
        // refreshed. getCurrentFilter must not return null here.
        if (!TextUtils.isEmpty(filter.getQuery())) {
            onFilterSelected(filter);
        } else {
            resetSocketSubscription();
            updateAccountCurrent();
        }
    }

    @Override
    public void readSelected() {
        // With everything selected, the id list stays empty and the read-all flag in the Triple
        // carries the request; initReadSubscription chooses its path from that flag.
        List<String> items = new ArrayList<>();
        if (!viewModel.isAllSelected()) {
            items.addAll(viewModel.getSelectionMap().keySet());
        }

        Triple<List<String>, Boolean, String> event = new Triple<>(items, viewModel.isAllSelected(), viewModel.getType());
        readRequests.onNext(event);
    }

    @Override
    public void deleteSelected() {
        // Like readSelected: select-all sends an empty id list with the delete-all flag set to
        // true.
        List<String> items = new ArrayList<>();
        if (!viewModel.isAllSelected()) {
            items.addAll(viewModel.getSelectionMap().keySet());
        }

        Pair<List<String>, Boolean> event = new Pair<>(items, viewModel.isAllSelected());
        deleteRequests.onNext(event);
    }

    @Override
    public void clearUnread() {
        resetUnreadCounter();
    }

    @Override
    public void updateUnreadCount() {
        // Pushes the view model's count to the unread counter service.
        unreadCounter.updateCount(viewModel.getCount());
    }

    @Override
    public void setRouter(InboxRouter inboxRouter) {
        this.router = inboxRouter;
    }

    @Override
    public void createChat(FragmentManager fragmentManager) {
        // usersExists is set by checkAccountsUsersExists and updateAccountCurrent; without other
        // active users, an error is shown instead of the dialog.
        if (viewModel.isUsersExists()) {
            getRouter().showUsersDialog(this, fragmentManager, 0);
        } else {
            view.showError(ResourceUtils.getString(R.string.no_users));
        }
    }

    @Override
    public void onLoadMore() {
    }

    /**
     * Diff, selection and load-more events all come from the single itemEvents subject behind
     * this.
     */
    @Override
    public caltarex.zi0.e<InboxUpdate> observeItemUpdates() {
        return itemEvents.h0().b();
    }

    @Override
    public caltarex.zi0.e<InboxCounter> observeCounter() {
        return modeEvents.b();
    }

    @Override
    public void onSearchSubmit(String text) {
    }

    @Override
    public void onItemClick(InboxNotificationItemViewModel item, int position) {
        // In selection mode a tap only changes selection; fake items are ignored. If everything
        // was selected, the tap clears the all-selected flag and removes just this item, and the
        // other items stay in the selection map.
        if (viewModel.isInSelectionMode()) {
            if (item.isFake()) return;
            //selection is on
            Map<String, AbstractFlexibleItemViewModel> selectionMap = viewModel.getSelectionMap();

            if (viewModel.isAllSelected()) {
                deselectItem(item);
            } else {
                boolean selected = !item.isSelected();
                item.setSelected(selected);

                if (selected) {
                    selectionMap.put(item.getId(), item);
                } else {
                    selectionMap.remove(item.getId());
                }
            }

            emitItemSelected(item);
            view.setData(viewModel);
            view.updateSelection();
            return;
        }

        NotificationActions actions = item.getActions();

        ClickAction button = null;
        int actionType = item.getActionType();
        if (actions != null) {
            // Dispatches on the item's action type. 0 marks an unread item read, -1 takes the main
            // action, 2 takes the button at actionPosition, 5 the first button, 6 requests task
            // completion and 3 deletes the item. Case 4 toggles favorite and returns before any
            // reaction removal or navigation. Any other type leaves button null.
            switch (actionType) {
                case 0:
                    if (!item.isRead()) {
                        List<String> items = new ArrayList<>();
                        items.add(item.getId());
                        Triple<List<String>, Boolean, String> event = new Triple<>(items, Boolean.FALSE, viewModel.getType());
                        readRequests.onNext(event);
                    }
                    break;
                case -1:
                    button = actions.getAction();
                    break;
                case 4:
                    if (item instanceof TalksNotificationItemViewModel) {
                        Triple<String, Boolean, Boolean> triple = new Triple<>(item.getId(), !item.isFavorite(), true);
                        favoriteRequests.onNext(triple);
                    } else {
                        Triple<String, Boolean, Boolean> triple = new Triple<>(item.getId(), !item.isFavorite(), false);
                        favoriteRequests.onNext(triple);
                    }
                    return;
                case 2:
                    // List.get throws IndexOutOfBoundsException when actionPosition is past the
                    // end of the buttons list.
                    button = actions.getButtons().get(item.getActionPosition());
                    break;
                case 5:
                    button = actions.getButtons().get(0);
                    break;
                case 6:
                    List<String> taskIds = new ArrayList<>();
                    taskIds.add(item.getId());
                    Pair<List<String>, Boolean> pair = new Pair<>(taskIds, viewModel.isAllSelected());
                    taskCompleteRequests.onNext(pair);
                    break;
                case 3:
                    List<String> ids = new ArrayList<>();
                    ids.add(item.getId());
                    Pair<List<String>, Boolean> event = new Pair<>(ids, Boolean.FALSE);
                    deleteRequests.onNext(event);
                    break;
            }
        }

        // Reaction removal depends only on the action type and the reacted flag, so it also runs
        // when actions is null. A null button then makes proceedNotificationAction do nothing.
        if (item.isReacted() && (actionType == -1 || actionType == 0)) {
            reactionDeleteRequests.onNext(item.getId());
        }
        proceedNotificationAction(button, item);
    }

    @Override
    public caltarex.zi0.e<List<Segment>> getSegmentsList() {
        // Segments and tags are not supported on this screen, so both calls return an empty list.
        return caltarex.zi0.e.U(Collections.emptyList());
    }

    public caltarex.zi0.e<List<ChatEntry>> getProviders() {
        return dataSource.loadProviders();
    }

    public caltarex.zi0.e<Map<String, ChatMetadata>> getChatSources() {
        return dataSource.loadChatSources();
    }

    @Override
    public caltarex.zi0.e<List<TagModel>> getTagsList() {
        return caltarex.zi0.e.U(Collections.emptyList());
    }

    public final void emitEmptyList() {
        // An empty LoadMoreFinished tells the view that loading more has ended. It is sent for
        // short lists and on most connection events.
        InboxUpdate.LoadMoreFinished update = new InboxUpdate.LoadMoreFinished<>(new ArrayList<>());
        itemEvents.onNext(update);
    }

    public final void emitSelectionState(boolean active) {
        List<AbstractFlexibleItemViewModel> items = viewModel.getInboxItems();
        // Sends the whole current item list with the given flag, so the view can redraw every
        // row's selection state.
        InboxUpdate.Selection<AbstractFlexibleItemViewModel> update = new InboxUpdate.Selection<>(items, active, false);
        itemEvents.onNext(update);
    }

    public final void emitItemSelected(InboxNotificationItemViewModel item) {
        InboxUpdate.PostedChange<AbstractFlexibleItemViewModel> update = new InboxUpdate.PostedChange<>(item);
        itemEvents.onNext(update);
    }

    public final void setSelectionMode(boolean active) {
        viewModel.setInSelectionMode(active);
        InboxCounter counter = new InboxCounter.SelectionMode(active);
        modeEvents.onNext(counter);
        // The flag is inverted: entering selection mode emits a selection state of false, and
        // leaving it emits true.
        emitSelectionState(!active);
    }

    public final void setAllItemsSelected(boolean all) {
        // The all-selected flag is set before the early return, so an empty list still changes the
        // flag but sends no selection event.
        viewModel.setAllSelected(all);
        Map<String, AbstractFlexibleItemViewModel> selectionMap = viewModel.getSelectionMap();
        // Selecting all walks every inbox item; deselecting walks only the items already selected.
        // For example, with three items of which one is fake, selecting all puts two into the map,
        // and deselecting then unsets those two and clears the map.
        List<AbstractFlexibleItemViewModel> items = all ? viewModel.getInboxItems() : new ArrayList<>(selectionMap.values());
        if (items.isEmpty()) return;

        for (AbstractFlexibleItemViewModel item : items) {
			if (item instanceof InboxNotificationItemViewModel) {
				InboxNotificationItemViewModel pitem = (InboxNotificationItemViewModel) item;
				if (all) {
					if (!pitem.isFake()) {
						pitem.setSelected(true);
						selectionMap.put(pitem.getId(), pitem);
					}
				} else {
					pitem.setSelected(false);
				}
			}
        }

        if (!all) {
            selectionMap.clear();
        }

        emitSelectionState(all);
    }

    public void applyProvidersAndSources(List<ChatEntry> segments, Map<String, ChatMetadata> sources) {
        // Providers and sources are registered under the "INBOX" scope, then the filter service is
        // told to update.
        inboxRepository.setProviders(segments, sources, "INBOX");
        inboxRepository.update();
    }

    public final void initDeleteReactionSubscription() {

        // The subscription is not created at all for accounts without reactions, so any ids pushed
        // to reactionDeleteRequests then go nowhere.
        if (!accountRepository.getFeatures().isReactionsEnabled()) {
            return;
        }

        if (deleteReactionSubscription != null && !deleteReactionSubscription.isUnsubscribed()) {
            return;
        }
        // Each id becomes a deleteReaction call on the computation scheduler. Both result lambdas
        // are empty, so failures are neither shown nor logged.
        deleteReactionSubscription = reactionDeleteRequests
                .e0(rx.schedulers.Schedulers.computation())
                .K(dataSource::deleteReaction)
                .z0(v -> {
                }, e -> {

                });
    }

    public final void initDeleteItemsSubscription() {
        // clearSubscribers does not cancel this subscription, so the live check is what stops
        // initSubscribers from adding a second consumer after an account change.
        if (deleteItemsSubscription != null && !deleteItemsSubscription.isUnsubscribed()) {
            return;
        }
        deleteItemsSubscription = deleteRequests
                .l(event -> {
                    List<String> ids = event.first;
                    boolean deleteAll = event.second;
                    DeleteParams params = new DeleteParams(ids, deleteAll);

                    // Delete-all goes to the server first and deletes locally only after the
                    // response, using its shouldUpdateCounter flag. On failure, loading is hidden,
                    // an error is shown and an empty id list is emitted.
                    if (deleteAll) {
                        view.showLoading();
                        return dataSource.deleteItemsRequest(params)
                                .l(entity -> dataSource.deleteLocal(ids, domainManager.getAccountId(), entity.getEmbedded().shouldUpdateCounter()))
                                .X(result -> result.getFirst())
                                .l0(e -> {
                                    e.printStackTrace();
                                    view.hideLoading();
                                    view.showError(ResourceUtils.getString(R.string.error_general_description));
                                    return caltarex.zi0.e.U(Collections.emptyList());
                                });
                    } else {
                        // Single or selected deletes remove the items locally first so they
                        // disappear at once, then call the server. The counter is refreshed when
                        // the response asks for it.
                        return dataSource.deleteLocal(ids, domainManager.getAccountId(), deleteAll)
                                .l(result -> {
                                    List<String> deletedIds = result.getFirst();
                                    return dataSource.deleteItemsRequest(params)
                                            .X(reactionEntity -> {
                                                if (reactionEntity.getEmbedded().shouldUpdateCounter()) {
                                                    refreshUnreadCounter();
                                                }
                                                return ((EmbeddedList) reactionEntity.getEmbedded()).getIds();
                                            })
                                            .e0(rx.android.schedulers.AndroidSchedulers.mainThread())
                                            .l0(e -> {
                                                // When the server call fails, the locally deleted
                                                // ids are restored and the restored notification ids
                                                // are emitted in place of the deleted ones.
                                                e.printStackTrace();
                                                view.showError(ResourceUtils.getString(R.string.error_general_description));
                                                return dataSource.restoreItems(deletedIds)
                                                        .X(notifications -> {
                                                            List<String> restoredIds = new ArrayList<>();
                                                            for (InboxNotification notification : notifications) {
                                                                restoredIds.add(notification.getId());
                                                            }
                                                            return restoredIds;
                                                        });
                                            });
                                });
                    }
                })
                .e0(rx.android.schedulers.AndroidSchedulers.mainThread())
                .z0(ids -> {
                    // view can be null after detach, so both callbacks check it before hiding
                    // loading.
                    if (view != null) {
                        view.hideLoading();
                    }
                }, error -> {
                    if (view != null) {
                        view.hideLoading();

                        view.showError(ResourceUtils.getString(R.string.error_general_description));
                    }
                });
    }

    public final void initReadSubscription() {
        if (readSubscription != null && !readSubscription.isUnsubscribed()) {
            return;
        }
        readSubscription = readRequests
                .k0()
                .l(event -> {
                    List<String> ids = event.getFirst();
                    Boolean readAll = event.getSecond();
                    String type = event.getThird();
                    // Read-all goes straight to the server with an empty id list, showing loading.
                    // A failure hides loading, shows an error and emits null.
                    if (readAll) {
                        view.showLoading();
                        return dataSource.readRequest(ids, Collections.emptyList(), true, type)
                                .X(reactionEntity -> {
                                    if (reactionEntity != null && reactionEntity.getEmbedded().shouldUpdateCounter()) {
                                        refreshUnreadCounter();
                                    }
                                    return null;
                                })
                                .e0(rx.android.schedulers.AndroidSchedulers.mainThread())
                                .l0(error -> {
                                    error.printStackTrace();
                                    view.hideLoading();
                                    view.showError(ResourceUtils.getString(R.string.error_general_description));
                                    return caltarex.zi0.e.U(null);
                                });
                    } else {
                        // For chosen ids, items are marked read locally first. The returned pair
                        // gives the ids that still need the server call and a completion flag,
                        // which is passed to the request.
                        return dataSource.markReadLocal(ids, domainManager.getAccountId(), true, false)
                                .l(pair -> {
                                    List<String> failedIds = pair.getFirst();
                                    boolean requestComplete = pair.getSecond();
                                    return dataSource.readRequest(failedIds, Collections.emptyList(), requestComplete, type)
                                            .X(reactionEntity -> {
                                                // The counter is refreshed when a TALKS request
                                                // returned no entity but was complete, or whenever a
                                                // returned entity asks for it.
                                                if (reactionEntity == null && type.equals("TALKS") && requestComplete) {
                                                    refreshUnreadCounter();
                                                } else if (reactionEntity != null && reactionEntity.getEmbedded().shouldUpdateCounter()) {
                                                    refreshUnreadCounter();
                                                }
                                                return null;
                                            })
                                            .e0(rx.android.schedulers.AndroidSchedulers.mainThread())
                                            .l0(error -> {
                                                error.printStackTrace();
                                                view.showError(ResourceUtils.getString(R.string.error_general_description));
                                                // After a failed request, markReadLocal is called
                                                // again for the same ids with false as its third
                                                // argument and the completion flag as its fourth.
                                                return dataSource.markReadLocal(failedIds, domainManager.getAccountId(), false, requestComplete)
                                                        .X(failed -> null);
                                            });
                                });
                    }
                })
                .z0(o -> {
                    // Loading is hidden after every path, including the error fallbacks that emit
                    // null.
                    view.hideLoading();
                }, error -> {
                });
    }

    public final void initFavoritesSubscription() {
        if (favoritesSubscription != null && !favoritesSubscription.isUnsubscribed()) {
            return;
        }
        favoritesSubscription = favoriteRequests
                .l(event -> {
                    String id = event.getFirst();
                    boolean markAsFavorite = event.getSecond();
                    boolean setTone = event.getThird();
                    // The third Triple value is passed on as setTone, so Talks items toggle
                    // differently from the others.
                    return dataSource.setFavorite(id, domainManager.getAccountId(), markAsFavorite, setTone);
                })
                .e0(rx.android.schedulers.AndroidSchedulers.mainThread())
                .z0(result -> {
                    // Only a FavoriteResult.Error is shown to the user; other results are accepted
                    // silently.
                    if (result instanceof FavoriteResult.Error) {
                        view.showError(ResourceUtils.getString(R.string.error_general_description));
                    }
                }, error -> {
                });
    }

    public final void initInboxFiltersSubscription() {

        Log.d(TAG, "initInboxFiltersSubscription: ");

        // Combines the account entity, providers and chat sources, then registers the providers
        // and sources with the filter service. The lambdas attached to providers and sources
        // return an empty list or map for an error. The handle is replaced without a live check;
        // clearSubscribers cancels the previous one.
        inboxFiltersSubscription = caltarex.zi0.e.d1(
                accountRepository.getAccountEntity(),
                        getProviders().m0(throwable -> Collections.emptyList()),
                        getChatSources().m0(throwable -> Collections.emptyMap()),
                        (accountEntity, segments, sources) -> {
                            applyProvidersAndSources(segments, sources);
                            return accountEntity;
                        }
                )
                .z0(entity -> {
                }, Throwable::printStackTrace);
    }

    public final void openNotificationUrl(String url) {
        // The first matching substring wins and anything unmatched stays NONE; for example, a URL
        // containing "/chats/mentions/" opens as SUPPORT.
        LinkType type = LinkType.NONE;
        if (url.contains("https://calendly.com/example-sales")) {
            type = LinkType.DEMO;
        } else if (url.contains("/help/#hire-an-expert")) {
            type = LinkType.HIRE_PARTNER;
        } else if (url.contains("/chats/mentions/")) {
            type = LinkType.SUPPORT;
        }
        router.openLink(type, url, "Notification center");
    }

    public final void proceedNotificationAction(ClickAction button, InboxNotificationItemViewModel model) {

        // Targets are tried in a fixed order, and the first non-null one is opened and returns:
        // lead, contact, company, customer, a task on its own, group chat, direct chat, bot,
        // unsorted, URL, event, then the tasks flag. A task next to a lead opens the lead's tasks,
        // while next to a contact or company it opens the task itself.
        if (button != null) {
            String element = button.getLead();
            String task = button.getTask();
            if (element != null) {
                if (task != null) {
                    router.openLeadTasks(element);
                } else {
                    router.openLead(element, preferences.getLeadsViewMode());
                }
                return;
            }

            element = button.getContact();
            if (element != null) {
                if (task != null) {
                    router.openTask(task);
                } else {
                    router.openContact(element, "contact");
                }
                return;
            }

            element = button.getCompany();
            if (element != null) {
                if (task != null) {
                    router.openTask(task);
                } else {
                    router.openContact(element, "company");
                }
                return;
            }

            element = button.getCustomer();
            if (element != null) {
                if (task != null) {
                    router.openCustomerTasks(element);
                } else {
                    router.openCustomer(element);
                }
                return;
            }

            if (task != null) {
                router.openTask(task);
                return;
            }

            // The amo group chat needs a cached account that is amo-enabled and has a current
            // user; otherwise the plain group chat opens.
            element = button.getChatGroup();
            if (element != null) {
                AccountEntity accountEntity = accountRepository.getCache();
                if (accountEntity != null && accountEntity.isAmoEnabled() && accountEntity.getCurrentUser() != null) {
                    AccountEntityRepository current = accountEntity.getCurrentUser();
                    router.openAmoGroupChat(element, accountEntity.getAmoAccountState().getId(), current, current.getLogin());
                } else {
                    router.openGroupChat(element);
                }
                return;
            }

            element = button.getChatDirect();
            if (element != null) {
                AccountEntity account = accountRepository.getCache();
                // these two chat ids always open in the plain direct chat screen
                boolean isAdmin = "cfc4a8b7-46ae-11e7-b0dc-5254001b80b2".equals(element) || "d4310bf5-df11-11e6-8af9-ee41e675eee5".equals(element);
                // For amo direct chats the contact is looked up among the account's users by chat
                // id, and nothing opens when it is missing.
                if (account != null && account.isAmoEnabled() && account.getCurrentUser() != null && !isAdmin) {
                    AccountEntityRepository current = account.getCurrentUser();
                    AccountEntityRepository contact = account.getUsers().get(element);
                    if (contact != null) {
                        router.openAmoDirectChat(contact.getAmoMessengerId(), account.getAmoAccountState().getId(), current, current.getLogin());
                    }
                } else {
                    router.openDirectChat(element);
                }
                return;
            }

            element = button.getBot();
            if (element != null) {
                router.openBot(element);
                return;
            }

            element = button.getUnsorted();
            if (element != null) {
                // An unsorted target with a URL opens directly as a lead. Without one, the server
                // decides: true opens the unsorted screen with the original id, false opens the
                // lead whose id comes back in the pair.
                if (!TextUtils.isEmpty(button.getUrl())) {
                    router.openLead(element, preferences.getLeadsViewMode());
                } else {
                    // element is reassigned further up and so is not effectively final, so the
                    // lambda needs this copy to capture it.
                    String leadId = element;
                    dataSource.checkUnsorted(element)
                            .i(RxTransformers.applyOpBeforeAndAfter(showLoadingAction, hideLoadingAction))
                            .i(RxTransformers.applySchedulers())
                            .z0(pair -> {
                                if (pair.getFirst()) {
                                    router.openUnsorted(leadId);
                                } else {
                                    router.openLead(pair.getSecond(), preferences.getLeadsViewMode());
                                }
                            }, InboxPresenter2.this::handleError);
                }
                return;
            }


            String url = button.getUrl();
            if (url != null) {
                Uri uri = Uri.parse(url);

                String path = uri.getPath();
                String origin = uri.getQueryParameter("origin");
                // Only the "globalVersion" setting sorts the URL into a link type. Other versions
                // open it with the domain's base URL.
                if ("globalVersion".equals(AppSettings.INSTANCE.getVersion())) {
                    openNotificationUrl(url);
                } else if (origin != null && path.contains("/settings/pipeline/leads/") && ("instagram_business".equals(origin) || "facebook".equals(origin))
                    && AppSettings.INSTANCE.getVersion().equals("globalVersion")) {
                    router.openPipelineSettings(origin);
                } else {
                    router.openUrl(url, domainManager.getUrl());
                }
                return;
            }

            NotificationEvent event = button.getEvent();
            if (event != null) {
                proceedEvent(event);
                return;
            }

            if (button.getTasks()) {
                router.openTasks();
                return;
            }
        }
        // onActionHandled runs only for a non-null button that matched none of the targets above.
        if (view != null && button != null)
            view.onActionHandled();
    }

    public final void proceedEvent(NotificationEvent event) {
        String name = event.getName();
        // Only the "amo:task:complete" event is handled; any other name does nothing.
        if (name == null) return;

        if ("amo:task:complete".equals(name)) {
            dataSource.completeTask(event.getDataJson())
                    .i(RxTransformers.applySchedulers())
                    .i(RxTransformers.applyOpBeforeAndAfter(showLoadingAction, hideLoadingAction))
                    .z0(completeTaskEventModel -> router.openCompleteTask(completeTaskEventModel),
                            error -> {
                                // EmptyResultException means the task was not found and
                                // IllegalArgumentException means it was already completed; both
                                // are shown as toasts. Every other error goes to handleError.
                                if (error instanceof EmptyResultException) {
                                    BaseView.ErrorType errorType = BaseView.ErrorType.TOAST;
                                    errorType.setError(ResourceUtils.getString(R.string.task_not_found));
                                    view.showError(errorType);
                                } else if (error instanceof IllegalArgumentException) {
                                    BaseView.ErrorType errorType = BaseView.ErrorType.TOAST;
                                    errorType.setError(ResourceUtils.getString(R.string.task_already_completed));
                                    view.showError(errorType);
                                } else {
                                    InboxPresenter2.this.handleError(error);
                                }
                            });
        }
    }

    public final void readNotification(String id, String externalId, Boolean readOnShow) {
        List<String> ids = new ArrayList<>();
        List<String> externalIds = new ArrayList<>();

        // An external id takes precedence over the item id. When both are empty, the request is
        // still sent, with both lists empty.
        if (!TextUtils.isEmpty(externalId)) {
            externalIds.add(externalId);
        } else if (!TextUtils.isEmpty(id)) {
            ids.add(id);
        }

        // Added to compositeSubscription, so clearSubscribers also cancels a read that is still
        // pending.
        compositeSubscription.add(
                dataSource.readRequest(ids, externalIds, readOnShow, viewModel.getType())
                        .e0(rx.android.schedulers.AndroidSchedulers.mainThread())
                        .z0(r -> {
                        }, (error) -> {
                            Logger.log("READ_NOTIFICATIONS_ERROR");
                            Logger.logError(error);
                            InboxPresenter2.this.handleError(error);
                        })
        );
    }

    public final void deselectItem(InboxNotificationItemViewModel item) {
        // The select-all flag always drops. The selected flag is cleared on the instance stored in
        // the map, which can differ from the tapped instance, since setReadListeners stores fresh
        // item objects.
        viewModel.setAllSelected(false);
        Map<String, AbstractFlexibleItemViewModel> selectionMap = viewModel.getSelectionMap();
        AbstractFlexibleItemViewModel oldItem = selectionMap.get(item.getId());

        if (oldItem != null && oldItem instanceof InboxNotificationItemViewModel) {
            InboxNotificationItemViewModel model = (InboxNotificationItemViewModel) oldItem;
            selectionMap.remove(item.getId());

            model.setSelected(false);
        }
    }

    public final Triple<com.github.difflib.patch.Patch<AbstractFlexibleItemViewModel>, List<AbstractFlexibleItemViewModel>, Boolean> applyItemsDiff(List<AbstractFlexibleItemViewModel> data) {
        // The previous full list is compared with the filtered new list, and the new list is
        // stored before getFiltered reads it.
        List<AbstractFlexibleItemViewModel> oldData = viewModel.getInboxItems();
        viewModel.setInboxItems(data);

        List<AbstractFlexibleItemViewModel> veryNewList = viewModel.getFiltered();
        com.github.difflib.patch.Patch<AbstractFlexibleItemViewModel> diff = com.github.difflib.DiffUtils.diff(oldData, veryNewList);
        // prepend is true only when the list grew: 10 to 12 items gives true, 10 to 10 gives
        // false.
        Boolean prepend = veryNewList.size() > oldData.size() ? true : false;

        return new Triple<>(diff, veryNewList, prepend);
    }

    public final List<AbstractFlexibleItemViewModel> emitDiffEvents(Triple<com.github.difflib.patch.Patch<AbstractFlexibleItemViewModel>, List<AbstractFlexibleItemViewModel>, Boolean> operation) {

        com.github.difflib.patch.Patch<AbstractFlexibleItemViewModel> result = operation.getFirst() == null ? new com.github.difflib.patch.Patch<>() : operation.getFirst();
        List<AbstractFlexibleItemViewModel> veryNewList = operation.getSecond() == null ? Collections.emptyList() : operation.getSecond();

        // During a reconnect no events are sent, because the subscriber rebinds the whole view
        // model then; the filtered list is returned either way.
        if (!result.getDeltas().isEmpty() && !viewModel.isReconnect()) {
            List<com.github.difflib.patch.AbstractDelta<AbstractFlexibleItemViewModel>> changes = result.getDeltas();
            // walk the deltas from the end so earlier positions stay valid
            ListIterator<com.github.difflib.patch.AbstractDelta<AbstractFlexibleItemViewModel>> changesIterator = changes.listIterator(changes.size());
            while (changesIterator.hasPrevious()) {
                com.github.difflib.patch.AbstractDelta<AbstractFlexibleItemViewModel> delta = changesIterator.previous();

                // before is the delta's target chunk, from the new list; after is its source
                // chunk, from the old list. Every event below uses the source position.
                com.github.difflib.patch.Chunk<AbstractFlexibleItemViewModel> before = delta.getTarget();
                com.github.difflib.patch.Chunk<AbstractFlexibleItemViewModel> after = delta.getSource();

                int oldPosition = before.getPosition();
                int newPosition = after.getPosition();
                if (delta.getType() == com.github.difflib.patch.DeltaType.INSERT) {
                    InboxUpdate.Insert<AbstractFlexibleItemViewModel> event = new InboxUpdate.Insert<>(before.getLines(), newPosition, operation.getThird());
                    itemEvents.onNext(event);
                } else if (delta.getType() == com.github.difflib.patch.DeltaType.DELETE) {
                    InboxUpdate.Delete event = new InboxUpdate.Delete(newPosition, after.size());
                    itemEvents.onNext(event);
                } else {
                    // A same-size change at an unchanged position sends a Change with only the
                    // first target line. Otherwise a Delete is followed by an Insert. For example,
                    // source at 4 with size 1 and target at 2 gives Delete(4, 1) and then
                    // Insert(lines, 4, prepend).
                    if (after.size() == before.size() && newPosition == oldPosition) {
                        InboxUpdate.Change<AbstractFlexibleItemViewModel> event = new InboxUpdate.Change<>(before.getLines().get(0), oldPosition);
                        itemEvents.onNext(event);
                    } else {
                        InboxUpdate.Delete event = new InboxUpdate.Delete(newPosition, after.size());
                        itemEvents.onNext(event);

                        InboxUpdate.Insert<AbstractFlexibleItemViewModel> insertEvent = new InboxUpdate.Insert<>(before.getLines(), newPosition, operation.getThird());
                        itemEvents.onNext(insertEvent);
                    }
                }
            }
        }

        return veryNewList;
    }

    public void initDatabaseSubscriber() {
        // Recreated when it is null or unsubscribed; clearSubscribers does both. It only forwards
        // each list into databaseItems, and errors go to handleError.
        boolean toCreate = databaseSubscriber == null || databaseSubscriber.isUnsubscribed();
        Log.d(TAG, "initDatabaseSubscriber :: init=" + toCreate);
        if (toCreate) {
            databaseSubscriber = new DatabaseSubscriber<>(new caltarex.zi0.l<List<AbstractFlexibleItemViewModel>>() {
                @Override
                public void onCompleted() {
                }

                @Override
                public void onError(Throwable e) {
                    InboxPresenter2.this.handleError(e);
                    Logger.log("CRASH IN INBOX DATABASE SUBSCRIBER");
                }

                @Override
                public void onNext(List<AbstractFlexibleItemViewModel> viewModels) {
                    databaseItems.onNext(viewModels);
                }
            });
        }
    }

    public final void initDatabaseSubscription() {
        boolean toCreate = databaseSubscription == null || databaseSubscription.isUnsubscribed();
        Log.d(TAG, "initDatabaseSubscription :: init=" + toCreate);
        if (toCreate) {
            // Selection and read-on-show listeners are restored on the fresh items before the
            // diff, so the diff and the view see the selected flags. The diff and its events run
            // on io, the UI work on the main thread.
            databaseSubscription = databaseItems
                    .D0(rx.schedulers.Schedulers.io())
                    .e0(rx.schedulers.Schedulers.io())
                    .B(this::setReadListeners)
                    .X(data -> applyItemsDiff(data))
                    .X(operation -> emitDiffEvents(operation))
                    .e0(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .z0(data -> {

                        if ("TALKS".equals(viewModel.getType()) && !data.isEmpty()) {
                            Analytics.INSTANCE.track("INBOX_TALKS_START_AFTER_DB");
                        }
                        // After a reconnect, emitDiffEvents skipped its events, so the whole view
                        // model is rebound here.
                        if (viewModel.isReconnect()) {
                            viewModel.setReconnect(false);
                            view.setData(viewModel);
                            view.showContent();
                        }

                        int count = data.size();
                        view.hideLoading();
                        if (count > 0) {
                            view.hideNoData();
                            view.onItemsLoaded(viewModel.getType());
                        } else {
                            if (!viewModel.getInboxFiltersContainer().isFiltered()) {
                                view.showEmptyInbox(viewModel.getType());
                            }
                            view.showNoData();
                        }
                        // A list under 25 items ends load-more, for example 24 items sends an
                        // empty LoadMoreFinished; 25 or more allows loading more again.
                        if (count < 25 || viewModel.isAddUser()) {
                            emitEmptyList();
                        }
                        if (count >= 25) {
                            viewModel.setNoMoreLoad(false);
                        }
                        if (preferences.hasNoUsers()) {
                            viewModel.setAddUser(true);
                        }

                        view.setData(viewModel);
                    }, e -> {
                        Logger.log("DATABASE SUBSCRIPTION", "YES");
                        handleError(e);
                    });
        }

    }

    /**
     * Items arrive as fresh objects, so in selection mode an item is marked selected again when
     * its id is in the map or everything is selected, and the map then points at the new instance.
     */
    public final void setReadListeners(List<AbstractFlexibleItemViewModel> viewModels) {
        for (AbstractFlexibleItemViewModel viewModel : viewModels) {
            if (!(viewModel instanceof InboxNotificationItemViewModel))
                continue;

            InboxNotificationItemViewModel item = (InboxNotificationItemViewModel) viewModel;
            if (this.viewModel.isInSelectionMode()) {
                Map<String, AbstractFlexibleItemViewModel> selectionMap = InboxPresenter2.this.viewModel.getSelectionMap();
                String id = item.getId();
                if (selectionMap.containsKey(id) || InboxPresenter2.this.viewModel.isAllSelected()) {
                    item.setSelected(true);
                    selectionMap.put(id, item);
                }
            }

            if (item.isRead())
                continue;
            NotificationActions actions = item.getActions();
            // Only unread items whose actions request read-on-show get a listener; the listener
            // reads the item by its external or plain id, with readOnShow false.
            if (actions == null || (actions.getAction() == null && !actions.isReadOnShow()))
                continue;
            if (actions.isReadOnShow()) {
                item.setReadOnShowListener(item1 -> {
                    readNotification(item1.getId(), item1.getExternalId(), false);
                });
            }
        }
    }

    public void initNotificationsSubscription() {
        if (notificationsSubscription == null || notificationsSubscription.isUnsubscribed()) {
            // itemsTransformer must already exist, so initThread runs first. Each list sets the
            // type to "INBOX" and goes through databaseSubscriber, which is recreated first if it
            // was unsubscribed.
            notificationsSubscription = this.dataSource.observeNotifications()
                    .i(itemsTransformer)
                    .h0()
                    .z0(viewModels -> {
                        viewModel.setType("INBOX");
                        Log.d(TAG, "notifications event :: ??? :: viewModels=" + viewModels);
                        initDatabaseSubscriber();
                        databaseSubscriber.onNext(viewModels);
                    }, this::handleError);
        }
    }

    public void initConnectionStateSubscription() {
        // Added without a live check; clearSubscribers cancels the previous copy, so each
        // initSubscribers call leaves one. Loading is shown around the stream.
        compositeSubscription.addAll(
                dataSource.observeConnectionEvents()
                .i(RxTransformers.applySchedulers())
                .i(RxTransformers.applyOpBeforeAndAfter(showLoadingAction, hideLoadingAction))
                .z0(this::handleConnectionState, this::handleError));
    }

    public void handleConnectionState(InboxUpdateEvent event) {
        switch (event) {
            case SOCKET_DOWN:
                emitEmptyList();
                viewModel.setNoMoreLoad(false);
                break;
            // ONLINE falls through, so it also runs the STATUS_OK forwarding step.
            case ONLINE:
                emitEmptyList();
                viewModel.setNoMoreLoad(false);
            case STATUS_OK:
                connectionStateSubject.onNext(event);
                break;
            case WS_CONNECTION_FAILED:
                // The socket error is shown once, until update() clears the disconnected flag.
                if (viewModel.isSocketDisconnected()) {
                    return;
                }
                if (view != null) {
                    view.showSocketError();
                }
                viewModel.setSocketDisconnected(true);
                break;
            // USERS_EMPTY falls through, so it also sets addUser, like USERS_ADD. It loads fake
            // users only when the list is empty.
            case USERS_EMPTY:
                loadInboxIfEmpty();
                emitEmptyList();
                viewModel.setNoMoreLoad(false);
            case USERS_ADD:
                viewModel.setAddUser(true);
                break;
            case OFFLINE:
                emitEmptyList();
                viewModel.setNoMoreLoad(false);
                connectionStateSubject.onNext(event);
                break;
            case NO_CONTENT:
                // NO_CONTENT is the only event that sets noMoreLoad to true.
                viewModel.setNoMoreLoad(true);
                emitEmptyList();
                break;
            case RECONNECT:
                viewModel.setReconnect(true);
                viewModel.setAddUser(false);
                connectionStateSubject.onNext(event);
                break;
        }
    }

    public void initChangeFilterSubscription() {
        if (changeFilterSubscription == null || changeFilterSubscription.isUnsubscribed()) {
            changeFilterSubscription = inboxRepository
                    .observeContainer()
                    .e0(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .z0(filtersContainer -> {
                        // The container is stored on the view model only when it has none yet.
                        // Every emission clears addUser and does a full filter refresh.
                        if (viewModel != null) {
                            if (viewModel.getInboxFiltersContainer() == null) {
                                viewModel.setInboxFiltersContainer(filtersContainer);
                                viewModel.setFlexibleFilters(featureFlags.toFlexibleFilters(filtersContainer));
                            }

                            viewModel.setAddUser(false);
                            view.setData(viewModel);
                            view.updateFilters(true);
                        }
                    }, InboxPresenter2.this::handleError);
        }

        // Later filter changes only rebuild the flexible filters and do a partial refresh on the
        // view.
        compositeSubscription.add(
                inboxRepository
                        .observeFilterChanges()
                        .i(RxTransformers.applySchedulers())
                        .z0(filtersContainer -> {
                            viewModel.setFlexibleFilters(featureFlags.toFlexibleFilters(filtersContainer));

                            if (view != null) {
                                view.updateFilters(false);
                            }
                        }, InboxPresenter2.this::handleError)
        );
    }

    public final void initConnectionSubscription() {
        boolean toCreate = connectionSubscription == null || connectionSubscription.isUnsubscribed();
        Log.d(TAG, "initConnectionSubscription :: init=" + toCreate);
        if (toCreate) {
            // The stream gets a 500 millisecond setting before the lambda runs. OFFLINE and
            // SOCKET_DOWN show the banner, and any other event hides it and refreshes the account,
            // but only on the transition: OFFLINE, OFFLINE, ONLINE shows it once and hides it
            // once.
            connectionSubscription = connectionStateSubject
                    .o(500L, TimeUnit.MILLISECONDS)
                    .i(RxTransformers.applySchedulers())
                    .z0(event -> {
                        if (viewModel != null) {
                            switch (event) {
                                case OFFLINE:
                                case SOCKET_DOWN:
                                    if (!viewModel.isDisconnected()) {
                                        view.showDisconnected(true);
                                    }
                                    viewModel.setDisconnected(true);
                                    break;
                                default:
                                    if (viewModel.isDisconnected()) {
                                        view.showDisconnected(false);
                                        updateAccountCurrent();
                                    }
                                    viewModel.setDisconnected(false);
                                    break;
                            }
                        }
                    }, InboxPresenter2.this::handleError);
        }
    }

    public final void initReauthSubscription() {
        if (reauthSubscription == null || reauthSubscription.isUnsubscribed()) {
            // The lambda ignores the switch event and returns isLegacyInbox(). The handler clears
            // the feeds, swaps in a new view model, nulls the transformer, rebinds the view and,
            // unless amojo is off, runs initSubscribers and then update(). This subscription is
            // left alone by clearSubscribers, so it survives its own handler.
            reauthSubscription = accountChangedHandler
                    .observe().H(accountSwitchEvent -> isLegacyInbox()).i(RxTransformers.applySchedulers())
                    .z0(ev -> {
                        Log.d(TAG, "account change");
                        clearSubscribers();
                        viewModel = createViewModel(null);
                        itemsTransformer = null;
                        if (view != null) {
                            view.setData(viewModel);
                            view.showContent();
                        }
                        if (!preferences.isAmojoOff()) {
                            initSubscribers();
                            update();
                        }
                    }, e -> {
                    });
        }
    }

    public boolean isLegacyInbox() {
        return !domainManager.isNewInboxEnabled();
    }

    private void loadInboxIfEmpty() {
        // Loads fake users only while a view is attached and the inbox holds no items.
        if (view != null && viewModel.getInboxItems().size() < 1) {
            callUsersForInbox();
        }
    }

    public final void initInteractorConnectionSubscription() {
        boolean toCreate = interactorConnectionSubscription == null || interactorConnectionSubscription.isUnsubscribed();
        Log.d(TAG, "initInteractorConnectionSubscription :: init=" + toCreate);
        if (toCreate) {
            // For each connection value, the lambda picks 20 seconds when the value is false and
            // preferences report users, otherwise 0. It passes that time in seconds to R0 and maps
            // the result back to the value, which is then published as ONLINE or OFFLINE.
            interactorConnectionSubscription = dataSource.observeConnection().F0(value -> {
                long time = 0;
                if (!value && !preferences.hasNoUsers()) {
                    time = 20;
                }
                return caltarex.zi0.e.R0(time, TimeUnit.SECONDS).X(i -> value);
            }).z0(connected -> {
                connectionStateSubject.onNext(connected ? InboxUpdateEvent.ONLINE : InboxUpdateEvent.OFFLINE);
            }, Logger::logError);
        }
    }

    @Override
    public InboxViewModel createViewModel(Bundle bundle) {
        InboxViewModel viewModel = new InboxViewModel();
        viewModel.setIsAmojoOff(preferences.isAmojoOff());
        viewModel.setDirectChatEnabled(preferences.isDirectChatEnabled());
        viewModel.setGroupChatEnabled(preferences.isGroupChatEnabled());

        viewModel.setInboxFiltersContainer(inboxRepository.getContainer());
        viewModel.setFlexibleFilters(featureFlags.toFlexibleFilters(inboxRepository.getContainer()));
        viewModel.setMuted(preferences.isMuted());
        return viewModel;
    }

    @Override
    public void onCreate(Bundle data, Bundle savedInstanceState) {
        super.onCreate(data, savedInstanceState);

        // Subscribers start before the users check and the first bind, so the view model is in
        // place when the view receives it.
        initSubscribers();
        checkAccountsUsersExists();

        view.setData(viewModel);
    }

    public final void checkAccountsUsersExists() {
        accountRepository
                .getAccountEntity()
                .X(accountEntity -> {
                    return hasOtherUsers(accountEntity.getUsers().values(), accountEntity.getCurrentUserId());
                })
                .i(RxTransformers.applySchedulers())
                .z0(hasUsers -> {
                    viewModel.setUsersExists(hasUsers);
                }, InboxPresenter2.this::handleError);
    }

    /**
     * Counts active users other than excludeId. For users A (current), B (inactive) and C
     * (active), excluding A gives true through C; A and an inactive B alone give false, and so
     * does an empty collection. The result is never null.
     */
    public final Boolean hasOtherUsers(Collection<AccountEntityRepository> users, String excludeId) {
        if (users.size() > 0) {
            List<AccountEntityRepository> others = new ArrayList<>();
            for (AccountEntityRepository account : users) {
                if (!account.isInactive() && !account.getId().equals(excludeId)) {
                    others.add(account);
                }
            }
            if (others.size() > 0) {
                return true;
            }
        }
        return false;
    }

    public void onInitSubscribers() {
    }

    @Override
    public InboxRouter getRouter() {
        return router;
    }

    public void resetUnreadCounter() {
        // Always sets the counter to zero. refreshUnreadCounter below does the same only while
        // amojo is on.
        unreadCounter.updateCount(0);
    }

    public void refreshUnreadCounter() {
        if (!viewModel.isAmojoOff()) {
            unreadCounter.updateCount(0);
        }
    }

    @Override
    public void handleError(Throwable throwable) {
        super.handleError(throwable);
    }
}
