/*
 * Builds and maintains the settings screen's navigation model and the account switching around it.
 * loadSettingsModel pairs a fresh SettingsViewModel with account and preference flags, maps it
 * through settingsMapper, restores pinned items into navigationSlots, pushes the result to the
 * view, and then subscribes to account-id and account changes, each of which clears the slots and
 * rebuilds the model. Tapping an item's icon pins it into slot 1 or 2 or unpins it, keeping
 * navigationSlots and preferences in step. chooseAccount leads to performAccountChanging, which
 * remaps the model. Failures go through handleError, which may restore the previous domain.
 */
package settings.navigation;

import android.os.Bundle;
import android.util.SparseIntArray;

import caltarex.mapper.AuthenticationMapper;
import app.auth.AuthInteractor;
import app.chat.icons.AccountCurrentHelper;
import app.chat.icons.Logger;
import app.chat.icons.ResourceUtils;
import app.chat.icons.ToastUtils;
import app.entity.AccountEntity;
import app.account.AccountEntityRepository;
import app.errors.AccountVersionException;
import app.listeners.ClickListener;
import app.mainnav.MainScreenView;
import app.mapper.SettingsMapper;
import app.mvp.BasePresenter;
import app.rights.RightsChecker;
import app.routing.SettingsRouter;
import app.network.rx.RxTransformers;
import app.settings.SettingsView;
import app.restrictions.AccountRestrictions;
import app.state.OpenDayState;
import app.access.ReportRepository;
import app.view.BaseView;

import com.zalravo.prototype.data.repository.account.AccountChangedHandler;
import com.zalravo.prototype.data.repository.account.DomainManager;
import com.zalravo.prototype.data.util.SharedPreferencesHelper;
import com.zalravo.prototype.domain.exceptions.NetworkConnectionException;
import com.zalravo.prototype.presentation.di.ZalravoApp;
import com.zalravo.prototype.presentation.models.auth.AuthSuccess;
import com.zalravo.prototype.presentation.modules.settings.view.model.NavigationItemViewModel;
import com.zalravo.prototype.presentation.modules.settings.view.model.SettingsViewModel;
import com.obviren.mobile.R;

import java.net.UnknownHostException;
import java.util.HashMap;
import java.util.List;

import retrofit2.HttpException;
import rx.Observable;
import rx.Single;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

/**
 * The view, router and subscriptions fields used throughout are inherited from BasePresenter.
 */
public class SettingsPresenter extends BasePresenter<SettingsRouter, SettingsViewModel, SettingsView> implements SettingsContract {

    public final AccountChangedHandler accountChangedHandler;
    public final DomainManager domainManager;
    /**
     * Serves every open-day call here: the last open day, the open-day state and opening a day.
     */
    public final ReportRepository openDayInteractor;
    public final SharedPreferencesHelper preferences;
    /**
     * Despite the field name, its calls here drive the main screen: scrolling to a tab, setting
     * slot badges, querying tab state and updating the tab bar.
     */
    public final MainScreenView analytics;
    public final SettingsMapper settingsMapper;
    /**
     * Read synchronously through isRestricted() in most methods and observed through
     * toObservable() in onViewCreated.
     */
    public final AccountRestrictions featureToggle;
    /**
     * Supplies the account list for getAccounts and performs the switch in chooseAccount.
     */
    public final AuthInteractor accountRepository;
    public final AccountCurrentHelper accountStore;

    /**
     * Set by getAccounts to the entry whose id matches the stored account id, or null when none
     * matches; restoreBaseDomain re-chooses it when it is non-null.
     */
    public AuthSuccess currentAccount;

    /**
     * Kept so that a new chooseAccount call cancels a switch still in flight before it starts
     * another.
     */
    public Subscription chooseAccountSubscription;

    /**
     * Created at most once, after the first successful model load; each emission resets
     * navigationSlots and reloads the whole model; onDestroy unsubscribes it.
     */
    public Subscription loadSubscription;
    public Subscription customerSubscription;

    /**
     * Maps a navigation item id to its pinned slot, 1 or 2. iconClickListener keeps it at two
     * entries or fewer, and preferences hold the persisted copy.
     */
    public SparseIntArray navigationSlots = new SparseIntArray();

    /**
     * The last built or restored model. refreshNavigationItems, setUnselectedIcons,
     * refreshNavigationIcons and the open-day methods dereference it, so it must be set before
     * they run.
     */
    public SettingsViewModel settingsModel;

    /**
     * Set while a getAccounts request runs, so repeated calls are dropped until it succeeds or
     * fails.
     */
    public boolean accountsLoading = false;

    public SettingsPresenter(AccountCurrentHelper accountStore,
                             SettingsMapper settingsMapper,
                             SharedPreferencesHelper preferences,
                             SettingsRouter router,
                             MainScreenView mainScreenView,
                             AuthInteractor accountRepository,
                             DomainManager domainManager,
                             AccountChangedHandler accountChangedHandler,
                             AccountRestrictions featureToggle,
                             ReportRepository openDayInteractor) {
        super(router);
        this.accountStore = accountStore;
        this.settingsMapper = settingsMapper;
        this.preferences = preferences;
        this.analytics = mainScreenView;
        this.accountRepository = accountRepository;
        this.domainManager = domainManager;
        this.accountChangedHandler = accountChangedHandler;
        this.featureToggle = featureToggle;
        this.openDayInteractor = openDayInteractor;
    }

    @Override
    public SettingsViewModel createViewModel(Bundle arguments) {
        // Delegates to restoreSettingsModel, which also assigns settingsModel when a bundle is
        // given.
        return restoreSettingsModel(arguments);
    }

    @Override
    public void attachView(SettingsView view) {
        // Only stores the view; detachView clears it, so asynchronous callbacks check view for
        // null before using it.
        this.view = view;
    }

    @Override
    public void onViewCreated(Bundle savedInstanceState, Bundle arguments) {
        // On an account change, sets the main screen's error state and reloads user info. On a
        // change in restriction status, shows the content again; distinctUntilChanged drops
        // repeated equal statuses, so an unchanged status causes no redraw.
        subscriptions.addAll(
                accountChangedHandler.observe()
                        .compose(RxTransformers.applySchedulers())
                        .subscribe(aBoolean -> {
                            updateAnalytics();
                            loadUserInfo();
                        }, throwable -> {
                        }),
                featureToggle.toObservable()
                        .distinctUntilChanged()
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(status -> {
                            if (view != null) {
                                view.showContent();
                            }
                        }, throwable -> {
                        })
        );
    }

    @Override
    public void loadSettingsModel() {
        // Observable.just emits once, so the zip emits at most one model per call, paired with the
        // first emission of the account-entity side.
        subscriptions.add(Observable.just(new SettingsViewModel())
                .zipWith(accountStore.getAccountEntity()
                                .compose(RxTransformers.applySchedulers())
                                .map(accountEntity -> {
                                    HashMap<String, Object> results = new HashMap<>();
                                    results.put("isCustomerEnabled", preferences.isCustomerEnabled());
                                    // Because this flag is always true, the combined customers
                                    // flag below equals the customer preference alone.
                                    results.put("isCustomersPeriodsEnabled", true);
                                    results.put("featureVersion", accountEntity.getFeatureVersion());
                                    return results;
                                })
                                .onErrorResumeNext(throwable -> {
                                    Logger.log("SETTINGS_CRASH", true);
                                    Logger.logError(throwable);
                                    HashMap<String, Object> results = new HashMap<>();
                                    results.put("isCustomerEnabled", preferences.isCustomerEnabled());
                                    results.put("isCustomersPeriodsEnabled", true);
                                    return Observable.just(results);
                                }),
                        (settingsViewModel, data) -> {
                            boolean isCustomerEnabled = (boolean) data.get("isCustomerEnabled");
                            boolean isCustomersPeriodsEnabled = (boolean) data.get("isCustomersPeriodsEnabled");
                            // For example, with the customer preference false, this is false
                            // whatever the second flag is.
                            boolean isCustomersEnabled = isCustomerEnabled && isCustomersPeriodsEnabled;
                            boolean isRestricted = featureToggle.isRestricted();

                            SettingsViewModel model = settingsMapper.map(settingsViewModel, preferences,
                                    isCustomersEnabled,
                                    isRestricted, navigationClickListener(), iconClickListener(), accountStore);

                            return model;
                        })
                .doOnNext(model -> {
                    // Runs before the subscriber, so the pinned slots from preferences are already
                    // in navigationSlots when the model reaches the view. It does not clear the
                    // map; the reload paths replace it first.
                    restoreNavigationSlot(1);
                    restoreNavigationSlot(2);

                })
                .subscribe(model -> {
                            settingsModel = model;

                            if (view != null) {
                                view.setData(settingsModel);
                                view.showContent();
                            }

                            // Runs after settingsModel is assigned, because mapUserInfo reads that
                            // field.
                            loadUserInfo();
                            // The account's operation day: its answer sets the restriction,
                            // whose change shows the content again.
                            subscriptions.add(openDayInteractor.getLastOpenDay()
                                    .compose(RxTransformers.applySchedulers())
                                    .subscribe(day -> {
                                    }, throwable -> {
                                    }));

                            // The null checks keep repeated loads, including the loads these
                            // subscriptions trigger, from adding more subscribers.
                            if (loadSubscription == null) {
                                loadSubscription = accountStore.getAccountCurrentInteractor().observeCurrentAccountId()
                                        .compose(RxTransformers.applySchedulers())
                                        .subscribe(s -> {
                                            navigationSlots = new SparseIntArray();
                                            loadSettingsModel();
                                        }, e -> {
                                        });
                            }

                            if (customerSubscription == null) {
                                customerSubscription = accountStore.getAccountCurrentInteractor().observeAccount()
                                        .compose(RxTransformers.applySchedulers())
                                        .subscribe(s -> {
                                            navigationSlots = new SparseIntArray();
                                            loadSettingsModel();
                                        }, e -> {
                                        });
                            }
                        },
                        this::handleError));
    }

    /**
     * Reads the item id saved for a slot; -1 marks an empty slot and adds nothing. For example, if
     * slot 2 holds id 12, this stores 12→2.
     */
    public final void restoreNavigationSlot(int slot) {
        int id = preferences.getNavigationItemByIndex(slot);
        if (id != -1) {
            navigationSlots.put(id, slot);
        }
    }

    @Override
    public void refreshNavigationItems() {
        // Replaces a last-navigation value of 8 with 7 when the customer preference is off, so the
        // icons below are computed against the replaced value.
        if (!preferences.isCustomerEnabled() && preferences.getLastNavigation() == 8) {
            preferences.saveLastNavigation(7);
        }

        List<NavigationItemViewModel> navigationItemViewModels = settingsModel.getNavigationItemViewModels();
        // With no items or no cached account there is nothing to update, and the method returns
        // quietly.
        if (navigationItemViewModels == null)
            return;

        AccountEntity accountEntity = accountStore.getCache();
        if (accountEntity == null)
            return;

        AccountEntityRepository accountCurrentUser = accountEntity.getCurrentUser();
        boolean isRestricted = featureToggle.isRestricted();
        // A missing current user counts as a free user.
        boolean isFreeUser = accountCurrentUser == null || accountCurrentUser.isFreeUser();

        for (NavigationItemViewModel nivm : navigationItemViewModels) {
            settingsMapper.updateItemState(nivm, accountStore, isFreeUser, isRestricted, nivm.getId());
            settingsMapper.updateIcon(preferences.getLastNavigation(), nivm, nivm.getId());
        }

    }

    @Override
    public void bindNavigationItems(SettingsViewModel settingsViewModel) {
        // A null model or a null item list makes this a no-op.
        if (settingsViewModel == null)
            return;
        if (settingsViewModel.getNavigationItemViewModels() == null)
            return;

        // Gives each item fresh icon and item listeners bound to this presenter.
        for (NavigationItemViewModel nivm : settingsViewModel.getNavigationItemViewModels()) {
            nivm.setIconOnClickListener(iconClickListener());
            nivm.setItemOnClickListener(navigationClickListener());
        }
    }

    public final ClickListener<NavigationItemViewModel> navigationClickListener() {
        // The blocked check comes first and shows its own toast. A free user or a restricted
        // account gets a toast with the restriction message; otherwise the main screen scrolls to
        // the tab with the item's id.
        return navigationItem -> {
            if (isAmojoBlocked(navigationItem)) return;

            if (preferences.isFreeUser() || featureToggle.isRestricted()) {
                // Sets the message on the shared TOAST error-type constant before the view is
                // asked to show it.
                BaseView.ErrorType.TOAST.setError(ResourceUtils.getString(ResourceUtils.getRestrictionResId(featureToggle.isRestricted())));
                view.showError(BaseView.ErrorType.TOAST);
            } else {
                analytics.scrollToTab(navigationItem.getId());
            }
        };
    }

    public final ClickListener<NavigationItemViewModel> iconClickListener() {
        // Toggles a pin. Example: with slots {5→1}, tapping item 9 finds slot 2 free, saves 9→2
        // and, now that two are pinned, blanks the other items' icons and redraws. Tapping 5 then
        // removes it, saves -1 for slot 1, and resets unpinned icons to the bookmark. When two
        // items are already pinned, tapping an unpinned one does nothing.
        return navigationItem -> {
            if (isAmojoBlocked(navigationItem)) return;

            int slotsCount = navigationSlots.size();
            int itemId = navigationItem.getId();
            // Stays 0 only if no slot is free. With fewer than two entries, all valued 1 or 2, the
            // loop always finds one.
            int resultSlot = 0;

            // a tapped item is pinned into a free slot (at most two) or unpinned if already pinned
            if (navigationSlots.indexOfKey(itemId) >= 0) {
                int slot = navigationSlots.get(itemId);
                navigationSlots.delete(itemId);

                // Persists slot as empty; passing -1 leaves the map alone, since the entry was
                // just deleted.
                saveNavigationItem(slot, -1);
                // A badge value of -1 clears the slot's badge on the main screen.
                analytics.setBadgeCount(slot, -1);

                // One remaining pin means the slots were full before: every unpinned item, the
                // tapped one included, gets the bookmark icon again and the whole content is
                // redrawn. Otherwise only the tapped item is updated.
                if (navigationSlots.size() == 1) {
                    setUnselectedIcons(R.drawable.ic_bookmark_tab);
                    view.showContent();
                } else {
                    navigationItem.setIconResource(R.drawable.ic_bookmark_tab);
                    view.updateNavigationItem(navigationItem);
                }
            } else if (slotsCount < 2) {
                for (int i = 1; i < 3; i++) {
                    if (navigationSlots.indexOfValue(i) < 0) {
                        resultSlot = i;
                        break;
                    }
                }

                saveNavigationItem(resultSlot, itemId);

                navigationItem.setIconResource(R.drawable.ic_bookmark_tab_selected);
                analytics.setBadgeCount(resultSlot, itemId);

                // Two pins now means the slots are full, so every other item's icon is hidden and
                // the content is redrawn.
                if (navigationSlots.size() == 2) {
                    setUnselectedIcons(android.R.color.transparent);
                    view.showContent();
                } else {
                    view.updateNavigationItem(navigationItem);
                }
            }
        };
    }

    /**
     * An id of -1 clears the slot in preferences without adding to the map; any other id is
     * recorded in both.
     */
    public final void saveNavigationItem(int slot, int id) {
        if (id != -1) {
            navigationSlots.put(id, slot);
        }
        preferences.saveNavigationItem(slot, id);
    }

    /**
     * Applies the icon only to items not in navigationSlots; the model and its item list must be
     * non-null.
     */
    public final void setUnselectedIcons(int icon) {
        for (NavigationItemViewModel nivm : settingsModel.getNavigationItemViewModels()) {
            if (navigationSlots.indexOfKey(nivm.getId()) < 0) {
                nivm.setIconResource(icon);
            }
        }
    }

    public final boolean isAmojoBlocked(NavigationItemViewModel nivm) {
        boolean isAmojo = false;
        // True only when the preference is off and the item id is 7 or 8; the toast is a side
        // effect, so callers just return.
        if (preferences.isAmojoOff() && (nivm.getId() == 7 || nivm.getId() == 8)) {
            isAmojo = true;
        }
        if (isAmojo) {
            ToastUtils.showToast(R.string.update_account, ZalravoApp.getInstance());
        }

        return isAmojo;
    }

    @Override
    public void updateMainTabBar(boolean isUserStrict) {
        analytics.updateMainTabBar(isUserStrict);
    }

    @Override
    public void getAccounts() {
        // Drops the call while a request is in flight; both the error path and the success path
        // reset the flag.
        if (accountsLoading) {
            return;
        }

        accountsLoading = true;
        subscriptions.add(
                accountRepository.getAccounts()
                        .compose(RxTransformers.applySchedulers())
                        .compose(RxTransformers.applyOpBeforeAndAfter(showLoadingAction, hideLoadingAction))
                        .map(AuthenticationMapper::transform)
                        .doOnError(throwable -> accountsLoading = false)
                        .subscribe(accounts -> {
                                    String id = preferences.getAccountId();

                                    // Stays -1 when no account matches the stored id;
                                    // currentAccount then becomes null and the view receives -1 as
                                    // the position.
                                    int currentAccountPos = -1;
                                    for (int i = 0; i < accounts.size(); i++) {
                                        if (accounts.get(i).getId().equals(id)) {
                                            currentAccountPos = i;
                                            break;
                                        }
                                    }

                                    if (currentAccountPos != -1) {
                                        currentAccount = accounts.get(currentAccountPos);
                                    } else {
                                        currentAccount = null;
                                    }

                                    view.setAccounts(accounts, currentAccountPos);
                                    accountsLoading = false;
                                },
                                throwable -> {
                                    this.accountsLoading = false;
                                    handleError(throwable);
                                }));

    }

    @Override
    public void chooseAccount(AuthSuccess authSuccess) {
        // Cancels the previous switch so two switches cannot complete out of order.
        if (chooseAccountSubscription != null) {
            chooseAccountSubscription.unsubscribe();
        }

        // Switches the account, then fetches the account entity, with the loading indicator
        // wrapped around both. On success, either the unavailable-service error is shown, which
        // onComUnavailableAcknowledged later follows up, or the account change is finished at
        // once.
        chooseAccountSubscription = accountRepository.switchAccount(authSuccess.getId())
                .flatMap(o -> accountStore.getAccountEntity())
                .compose(RxTransformers.applyOpBeforeAndAfter(showLoadingAction, hideLoadingAction))
                .compose(RxTransformers.applySchedulers())
                .subscribe(accountEntity -> {
                    if (preferences.comUnavailableNeedToShow()) {
                        view.hideLoading();
                        view.showError(BaseView.ErrorType.COM_NOT_AVAILABLE);
                    } else {
                        view.hideLoading();
                        performAccountChanging();
                    }
                }, throwable -> {
                    view.hideLoading();
                    handleError(throwable);
                });
        // Also added to the shared subscriptions as well as being kept in the field.
        subscriptions.add(chooseAccountSubscription);
    }

    @Override
    public SettingsViewModel restoreSettingsModel(Bundle bundle) {
        // Reads the key written by onSaveInstanceState. A bundle without it sets settingsModel to
        // null but still returns a fresh model; a null bundle leaves the field unchanged.
        if (bundle != null) {
            SettingsViewModel navigationViewModel = bundle.getParcelable("NAVIGATION_MODEL");
            settingsModel = navigationViewModel;
            if (navigationViewModel != null) {
                return navigationViewModel;
            }
        }

        return new SettingsViewModel();
    }

    @Override
    public Single<SettingsViewModel> loadOpenDayState() {
        // Mutates and returns the same settingsModel instance, so the field must already be set.
        return openDayInteractor.getOpenDayState().map(dayState -> {
            settingsModel.setOpenDayState(dayState);
            return settingsModel;
        });
    }

    @Override
    public Single<SettingsViewModel> continueDay() {
        // The last open day's value is discarded; the chain only waits for it before loading the
        // state.
        return openDayInteractor.getLastOpenDay()
                .compose(RxTransformers.applySchedulers())
                .toSingle()
                .flatMap(accountInfo -> loadOpenDayState());
    }

    @Override
    public Single<SettingsViewModel> openDay(long date) {
        // Takes the response id as the last open date in seconds. A non-numeric id is reported
        // through handleError and falls back to 0, and the new state is stored on settingsModel.
        return openDayInteractor.openDay(date)
                .compose(RxTransformers.applySchedulers())
                .toSingle()
                .map(accountInfo -> {
                    long lastOpenDateSec;
                    try {
                        lastOpenDateSec = Long.parseLong(accountInfo.getId());
                    } catch (NumberFormatException ex) {
                        handleError(ex);
                        lastOpenDateSec = 0;
                    }

                    OpenDayState dayState = new OpenDayState(lastOpenDateSec, 0);
                    settingsModel.setOpenDayState(dayState);
                    return settingsModel;
                });
    }

    public final void loadUserInfo() {
        subscriptions.add(accountStore.getAccountEntity()
                .compose(RxTransformers.applySchedulers())
                .compose(RxTransformers.applyOpBeforeAndAfter(showLoadingAction, hideLoadingAction))
                .flatMap(accountEntity -> Observable.just(settingsMapper.mapUserInfo(accountEntity, settingsModel, preferences)))
                .subscribe(userInfoViewModel -> {
                    if (view != null) {
                        view.setData(userInfoViewModel);
                        view.showContent();
                    }
                }, this::handleError));
    }

    @Override
    public void onComUnavailableAcknowledged() {
        // Clears the flag first so the unavailable-service error is not shown again on the next
        // switch.
        preferences.setComUnavailableNeedToShow(false);
        performAccountChanging();
    }

    public final void performAccountChanging() {
        // In order: shows a success toast with the account name, checks whether the last
        // destination is still available, remaps the model with the account's customer access,
        // then refreshes item states. The remap comes before the refresh because the refresh
        // iterates the model's items.
        subscriptions.add(accountStore.getAccountEntity().subscribe(accountEntity -> {
            view.showMessage(ResourceUtils.getString(R.string.success_toast, accountEntity.getAccountName()));

            autoNavigateIfNeeded();
            settingsMapper.map(settingsModel, preferences, accountEntity.hasCustomersAccess(),
                    featureToggle.isRestricted(), navigationClickListener(), iconClickListener(), accountStore);
            refreshNavigationIcons();
        }, this::handleError));
    }

    public final void autoNavigateIfNeeded() {
        // Only the four listed last-navigation values are checked; any other value never
        // navigates. Example: with value 3 and no access from hasAccessToItem3, and no
        // restriction, the main screen scrolls to tab 7.
        boolean shouldNavigate = false;
        switch (preferences.getLastNavigation()) {
            case 1:
                shouldNavigate = !analytics.isTabEnabled(2, 2);
                break;
            case 3:
                shouldNavigate = !RightsChecker.hasAccessToItem3(accountStore.getCache());
                break;
            case 8:
                shouldNavigate = !analytics.isTabEnabled(2, 12);
                break;
            case 15:
                shouldNavigate = !RightsChecker.hasAccessToItem15(accountStore.getCache());
                break;
        }

        boolean noRestrictions = !featureToggle.isRestricted();
        if (shouldNavigate && noRestrictions) {
            analytics.scrollToTab(7);
        }
    }

    public final void refreshNavigationIcons() {
        //refresh restrictions
        AccountEntityRepository accountCurrentUser = accountStore.getCache().getCurrentUser();
        boolean isRestricted = featureToggle.isRestricted();
        boolean isFreeUser = accountCurrentUser == null || accountCurrentUser.isFreeUser();
        for (NavigationItemViewModel nivm : settingsModel.getNavigationItemViewModels()) {
            settingsMapper.updateItemState(nivm, accountStore, isFreeUser, isRestricted, nivm.getId());
            if (view != null) {
                view.updateNavigationItem(nivm);
            }
        }
    }

    public final void restoreBaseDomain() {
        // With a known current account, switches back to it, and a failure there returns to
        // handleError. Otherwise the previous base domain and subdomain are saved as the current
        // ones.
        if (currentAccount != null) {
            chooseAccount(currentAccount);
        } else {
            final String baseDomain = domainManager.getPreviousBaseDomain();
            final String subDomain = domainManager.getPreviousSubDomain();
            domainManager.saveBaseDomainAndSubDomain(baseDomain, subDomain);
        }
    }

    public final void restoreDomainOnUnknownHost() {
        // Saves the previous base domain and subdomain as the current ones.
        final String baseDomain = domainManager.getPreviousBaseDomain();
        final String subDomain = domainManager.getPreviousSubDomain();
        domainManager.saveBaseDomainAndSubDomain(baseDomain, subDomain);
    }

    @Override
    public void handleError(Throwable throwable) {
        // Version errors show a toast and restore the account or domain. HTTP 402 restores and
        // then falls to default handling. Lost connections get a toast only. Unknown hosts restore
        // the previous domain before default handling. Anything else goes to the base handler.
        if (throwable instanceof AccountVersionException) {
            BaseView.ErrorType.TOAST.setError(ResourceUtils.getString(R.string.error_account_v1));
            this.view.showError(BaseView.ErrorType.TOAST);
            restoreBaseDomain();
        } else if (throwable instanceof HttpException && ((HttpException) throwable).code() == 402) {
            restoreBaseDomain();
            super.handleError(throwable);
        } else if (throwable instanceof NetworkConnectionException) {
            BaseView.ErrorType.TOAST.setError(ResourceUtils.getString(R.string.error_network_connection_lost));
            this.view.showError(BaseView.ErrorType.TOAST);
        } else if (throwable instanceof UnknownHostException) {
            restoreDomainOnUnknownHost();
            super.handleError(throwable);
        } else {
            super.handleError(throwable);
        }
    }

    @Override
    public void onNoConnection(Throwable throwable) {
        // Maps the no-connection case to the view's NO_CONNECTION error type.
        this.view.showError(BaseView.ErrorType.NO_CONNECTION);
    }

    @Override
    public void onGeneralError(Throwable throwable) {
        // Maps a general error to the view's GENERAL error type.
        this.view.showError(BaseView.ErrorType.GENERAL);
    }

    @Override
    public void clearData() {
        // Clears the data shown in the view by passing it null.
        view.setData(null);
    }

    @Override
    public boolean onSaveInstanceState(Bundle outState) {
        // Stored under the key that restoreSettingsModel reads back.
        outState.putParcelable("NAVIGATION_MODEL", settingsModel);
        return super.onSaveInstanceState(outState);
    }

    @Override
    public void onDestroy() {
        // These two are held outside the shared subscriptions, so they are released here before
        // the base teardown.
        if (loadSubscription != null) {
            loadSubscription.unsubscribe();
        }
        if (customerSubscription != null) {
            customerSubscription.unsubscribe();
        }
        super.onDestroy();
    }

    public final void updateAnalytics() {
        // Despite the method name, this only puts the main screen into its error state; it runs on
        // each account change.
        analytics.showErrorState();
    }

    @Override
    public AccountRestrictions getFeatureToggle() {
        // Exposes the restrictions object whose status onViewCreated observes.
        return featureToggle;
    }


    @Override
    public void detachView() {
        // After this, every callback that checks for null skips updating the view.
        this.view = null;

    }

    @Override
    public void setRouter(SettingsRouter router) {
        // Replaces the router passed to the constructor.
        this.router = router;
    }

    @Override
    public SettingsRouter getRouter() {
        return router;
    }
}
