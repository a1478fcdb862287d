/*
 * Backs a preferences screen: it fills a PreferencesViewModel from stored preferences and launch
 * arguments, follows address-book sync status, and handles logout, account-deletion checks,
 * support access, app restarts after a locale change, and forwards file and navigation actions to
 * the router. Async results land in lambdas that update viewModel first and then push it to view,
 * so each UI change follows the model change. Each such chain started here, except the contact
 * deletion, goes into subscriptions. Two flags read from the "RUN_FROM_AUTH" argument split the
 * behaviour: the view model's copy skips sync, roles and account observation, and the runFromAuth
 * field is read only by restartApp.
 */
package caltarex.preferences;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import caltarex.zi0.e;
import app.entity.AccountEntity;
import app.account.AccountEntityRepository;
import app.account.DirectChatRepository;
import app.locale.LocaleUtils;
import app.auth.AuthManager;
import app.login.LoginInteractor;
import app.mvp.BasePresenter;
import app.salesbotdata.BotRepository;
import account.deletion.DeletionCheckResponse;
import app.deletionrequest.Router;
import app.features.FeatureVersion;
import app.host.HostActivity;
import app.view.BaseView;
import app.navigation.PreferencesRouter;
import caltarex.network.RoleRepository;
import app.network.rx.RxTransformers;
import app.sync.SyncRepository;
import app.settings2.PreferencesView;
import app.chat.icons.AccountCurrentHelper;
import app.chat.icons.DeviceTokenRegistrar;
import app.chat.icons.ResourceUtils;

import com.zalravo.prototype.data.repository.account.AccountChangedHandler;
import com.zalravo.prototype.data.repository.account.DomainManager;
import com.zalravo.prototype.data.repository.amojoaccount.rest.InboxDeviceTokenRestRepository;
import com.zalravo.prototype.data.repository.auth.rest.OpenAuthRestRepository;
import com.zalravo.prototype.data.util.SharedPreferencesHelper;
import com.zalravo.prototype.presentation.di.ZalravoApp;
import com.zalravo.prototype.presentation.modules.contact.util.SyncStatus;
import com.zalravo.prototype.presentation.modules.preferences.model.PreferencesViewModel;
import com.zalravo.prototype.presentation.modules.settings.view.model.SettingsDialogViewModel;
import com.zalravo.prototype.presentation.view.activity.BaseActivity;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.obviren.mobile.R;

import java.util.Map;

public class PreferencesPresenter extends BasePresenter<PreferencesRouter, PreferencesViewModel, PreferencesView> implements ReplyContactContract {

    /**
     * Source of account name, free-user state, device id, deletion request data, the address-book
     * last-modified date and the limit values that the permission and attachment callbacks reset.
     */
    public SharedPreferencesHelper preferencesHelper;
    public SyncRepository syncManager;
    public DomainManager domainManager;
    public InboxDeviceTokenRestRepository inboxTokenRepository;
    public AccountChangedHandler accountChangedHandler;
    public AccountCurrentHelper accountRepository;

    public AuthManager deviceRepository;
    public DeviceTokenRegistrar authService;
    /**
     * Set from the "RUN_FROM_AUTH" argument in onCreate and read only by restartApp; it stays
     * false when no arguments are given.
     */
    public boolean runFromAuth = false;
    public RoleRepository roleRepository;
    public LoginInteractor accountDeletionApi;
    public OpenAuthRestRepository openAuthRepository;
    public BotRepository botRepository;
    public Router routeRepository;

    public PreferencesPresenter(SharedPreferencesHelper preferencesHelper,
                                PreferencesRouter router,
                                SyncRepository syncManager,
                                DomainManager domainManager,
                                InboxDeviceTokenRestRepository inboxTokenRepository,
                                AccountChangedHandler accountChangedHandler,
                                AccountCurrentHelper accountRepository,
                                AuthManager deviceRepository,
                                DeviceTokenRegistrar authService,
                                RoleRepository roleRepository,
                                LoginInteractor accountDeletionApi,
                                Router routeRepository,
                                BotRepository botRepository,
                                OpenAuthRestRepository openAuthRepository) {

        super(router);
        this.preferencesHelper = preferencesHelper;
        this.syncManager = syncManager;
        this.domainManager = domainManager;
        this.inboxTokenRepository = inboxTokenRepository;
        this.accountChangedHandler = accountChangedHandler;
        this.accountRepository = accountRepository;
        this.deviceRepository = deviceRepository;
        this.authService = authService;
        this.roleRepository = roleRepository;
        this.accountDeletionApi = accountDeletionApi;
        this.routeRepository = routeRepository;
        this.botRepository = botRepository;
        this.openAuthRepository = openAuthRepository;
    }

    /**
     * Builds a fresh three-button dialog model each call, because its actions are lambdas bound to
     * this presenter. Negative clears the stored dialog and dismisses it. Positive calls logout
     * again without dismissing, so the dialog stays shown while the retry runs. Neutral dismisses
     * and exits through exitApp without clearing the session the way finishLogout does.
     */
    public final SettingsDialogViewModel getSettingsDialogViewModel() {
        return new SettingsDialogViewModel.Builder()
                .setTitle(ResourceUtils.getString(R.string.error_logout))
                .setDescription(ResourceUtils.getString(R.string.error_logout_description))
                .setNegativeText(ResourceUtils.getString(android.R.string.cancel))
                .setNegativeAction((dialog, action) -> {
                    // Clearing the stored model keeps restoreViewModel from rebuilding the dialog
                    // after a configuration change.
                    viewModel.setSettingsDialogViewModel(null);
                    dialog.dismiss();
                })
                .setPositiveText(ResourceUtils.getString(R.string.network_lost_retry))
                .setPositiveAction((dialog, action) -> logout())
                .setNeutralText(ResourceUtils.getString(R.string.btn_logout))
                .setNeutralAction((dialog, action) -> {
                    dialog.dismiss();
                    exitApp();
                })
                .build();
    }

    /**
     * Stores the deletion request state and reports whether a request is pending. The response
     * time is in seconds and is stored in milliseconds. Example: requestTime 5 and daysLeft 3
     * store 5000 and 3 and return true; a null response stores 0 and 0 and returns false, which
     * clears any earlier request. A positive time with daysLeft 0 also returns false.
     */
    public final boolean applyAccountDeletionRequest(DeletionCheckResponse response) {
        long requestTime = 0l;
        int daysLeft = 0;
        if (response != null) {
            requestTime = response.getRequestTime() * 1000l;
            daysLeft = response.getDaysLeft();
        }
        // Both values are written even for a null response, so stale request data does not survive
        // a check that found nothing.
        preferencesHelper.setAccountDeletionRequestTime(requestTime);
        preferencesHelper.setAccountDeletionDaysLeft(daysLeft);
        return requestTime > 0 && daysLeft > 0;
    }

    @Override
    public void showFilePicker(HostActivity hostActivity) {

        // Opens the picker only when the rights check with these fixed arguments passes; otherwise
        // a toast explains the missing rights.
        if (accountRepository.hasRights(1, 1, null)) {
            getRouter().showFilePicker(hostActivity);
        } else {
            BaseView.ErrorType errorType = BaseView.ErrorType.TOAST;
            // The message is set on the shared TOAST constant right before it is shown, so the
            // text always matches this call.
            errorType.setError(ResourceUtils.getString(R.string.no_rights_contact_add));
            if (view != null) {
                view.showError(errorType);
            }
        }
    }

    @Override
    public PreferencesViewModel createViewModel(Bundle arguments) {
        // Account name and free-user flag come from stored preferences; the auth flag is set only
        // when arguments exist, otherwise the model's default stays.
        PreferencesViewModel model = new PreferencesViewModel();
        model.setCurrentAccountName(preferencesHelper.getAccountName());
        model.setFreeUser(preferencesHelper.isFreeUser());
        if (arguments != null) {
            model.setIsFromAuth(arguments.getBoolean("RUN_FROM_AUTH"));
        }
        return model;
    }

    @Override
    public void sendAccountDeletionRequest() {
        // The response lambda shows or hides the delete-account entry from
        // applyAccountDeletionRequest's result; errors go to onError. The reAuth transformer
        // receives the login interactor.
        subscriptions.add(routeRepository.sendAccountDeletionRequest()
                .i(RxTransformers.reAuth(accountDeletionApi))
                .i(RxTransformers.applySchedulers())
                        .z0(response -> {
                            boolean deleteAccountVisible = applyAccountDeletionRequest(response);
                            if (view != null) {
                                view.setDeleteAccountVisible(deleteAccountVisible);
                            }
                        }, this::onError));
    }

    /**
     * Clears the session synchronously, then ends logout the same way as the success path in
     * logout; used when no device id exists.
     */
    public final void finishLogout() {
        deviceRepository.clearSession();
        viewModel.setLogoutInProgress(false);
        if (view != null) {
            view.showContent();
        }
        // exitApp releases the app component and finishes the view, so this must run after
        // clearSession.
        exitApp();
    }

    @Override
    public void restartApp(String result) {
        // Nothing happens without an attached view, because the restart needs its host activity.
        if (view != null) {
            Activity activity = view.getHostActivity();
            // Writes -1 to the story cache timestamp before the restart.
            preferencesHelper.saveLastTimeStoryCache(-1);
            // The result string is passed to LocaleUtils.update as the new locale for the
            // application context.
            LocaleUtils.update(ZalravoApp.getAppContext(), result);
            if (runFromAuth) {
                domainManager.initBaseValues();
            }
            // The component is released and requested again right away, so objects built from it
            // after the restart come from a new component.
            ZalravoApp.releaseComponent();
            ZalravoApp.getAppComponent();
            // The new BaseActivity starts with FLAG_ACTIVITY_CLEAR_TASK, and finishAffinity closes
            // this activity and those below it in the same task.
            Intent intent = new Intent(activity, BaseActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            activity.startActivity(intent);
            activity.finishAffinity();
        }
    }

    @Override
    public void restoreViewModel(PreferencesViewModel model) {
        // A stored dialog model holds lambdas from the presenter that built it, so when one is
        // present it is replaced by a new one bound to this instance.
        super.restoreViewModel(model);
        if (model.getSettingsDialogViewModel() != null) {
            model.setSettingsDialogViewModel(getSettingsDialogViewModel());
        }
    }

    public final void toggleSync() {
        // A missing sync state counts as status 0. Status 2 sends a pause action; every other
        // value, including 0, sends resume. Example: state null gives 0 and resumes; status 2
        // pauses.
        SyncStatus addressBookSyncState = viewModel.getAddressBookSyncState();
        int status = addressBookSyncState == null ? 0 : addressBookSyncState.getStatus();
        if (status == 2) {
            syncManager.sendAction("actionPauseSync");
        } else {
            syncManager.sendAction("actionResumeSync");
        }
    }

    @Override
    public void checkDeleteAccountRequest(final boolean loading) {
        subscriptions.add(routeRepository.checkDeleteAccountRequest()
                .i(RxTransformers.reAuth(accountDeletionApi))
                .i(RxTransformers.applySchedulers())
                        .z0(response -> {
                            boolean deletionRequested = applyAccountDeletionRequest(response);
                            if (view != null) {
                                view.setDeleteAccountVisible(deletionRequested);
                                if (loading) {
                                    view.showAccountDeletionDialog(deletionRequested);
                                }
                            }
                        }, this::onError));
    }

    @Override
    public void openSupport() {
        // Crashlytics custom keys record which branch was taken, and the log line at the end runs
        // for every call.
        FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
        // From the auth flow there is no account cache to look up, so the help screen opens
        // directly.
        if (viewModel.isFromAuth()) {
            crashlytics.setCustomKey("fromAuth", "N");
            view.openAccountHelp();
        } else {
            AccountEntity cache = accountRepository.getCache();
            // With no cached account nothing is opened; only the log line below runs.
            if (cache != null) {
                Map<String, AccountEntityRepository> bots = cache.getBots();
                // The bot list is searched only when it is non-empty and the helper's off switch
                // is not set; otherwise account help opens.
                if (bots != null && !bots.isEmpty() && !preferencesHelper.isAmojoOff()) {
                    AccountEntityRepository amojoBot = null;
                    // Takes the first bot whose id equals either fixed id; later matches are
                    // ignored.
                    for (AccountEntityRepository botInfo : bots.values()) {
                        boolean isAmojoBot = "cfc4a8b7-46ae-11e7-b0dc-5254001b80b2".equals(botInfo.getId()) || "d4310bf5-df11-11e6-8af9-ee41e675eee5".equals(botInfo.getId());
                        if (isAmojoBot) {
                            amojoBot = botInfo;
                            break;
                        }
                    }
                    if (amojoBot != null) {
                        DirectChatRepository directChat = amojoBot.getDirectChat();
                        String id = amojoBot.getId();
                        crashlytics.setCustomKey("isChat", "Y " + id);
                        // A bot without a direct chat still opens, with an empty chat id.
                        view.openSupportChat(id, directChat != null ? directChat.getId() : "", amojoBot.getAvatarLink());
                    } else {
                        crashlytics.setCustomKey("isChat", "N");
                        view.openAccountHelp();
                    }
                } else {
                    crashlytics.setCustomKey("isChat", "N");
                    view.openAccountHelp();
                }
            }
        }

        crashlytics.log("Call support");
    }

    @Override
    public void dismissSyncError() {
        // Only status 4 with error code 4 is reset to 0; other errors stay. The view refreshes in
        // every case, including when no sync state exists.
        SyncStatus addressBookSyncState = viewModel.getAddressBookSyncState();
        if (addressBookSyncState != null) {
            if (addressBookSyncState.getStatus() == 4 && addressBookSyncState.getErrorCode() == 4) {
                addressBookSyncState.setStatus(0);
            }
        }
        if (view != null) {
            view.onDataUpdated();
        }
    }

    @Override
    public void loadData() {
        // Runs only when the feature version reached the minimum and the screen is not from auth;
        // a version left unset by onCreate keeps its default.
        if (viewModel.getFeatureVersion() >= FeatureVersion.MINIMUM && !viewModel.isFromAuth()) {
            // The count and permission requests run separately and can finish in any order, so
            // each one re-derives the sync-enabled flag and pushes the whole model to the view.
            subscriptions.add(syncManager.getSyncStatus()
                    .D0(rx.schedulers.Schedulers.io())
                    .e0(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .X(SyncStatus::getCount)
                    .z0(integer -> {
                        // The emitted value is the count taken from the sync status by the method
                        // reference above.
                        viewModel.setAddressBookCurrent(integer);
                        syncAddressBookPermission();
                        if (view != null) {
                            view.setData(viewModel);
                            view.showContent();
                        }
                    }, this::onError));
            subscriptions.add(syncManager.checkPermission()
                    .D0(rx.schedulers.Schedulers.io())
                    .e0(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .z0(aBoolean -> {
                        viewModel.setAddressBookPermissionGranted(aBoolean);
                        syncAddressBookPermission();
                        if (view != null) {
                            view.setData(viewModel);
                            view.showContent();
                        }
                    }, this::onError));
            // Roles are loaded only with a cached account; on success the users preference entry
            // is refreshed, and the result itself is not used.
            if (accountRepository.getCache() != null && !viewModel.isFromAuth()) {
                subscriptions.add(roleRepository.getAccountRoles(accountRepository.getCache())
                        .i(RxTransformers.reAuth(accountDeletionApi))
                        .i(RxTransformers.applySchedulers())
                                .z0(
                                        accountEntity -> {
                                            if (view != null) {
                                                view.refreshUsersPref();
                                            }
                                        },
                                        this::onError
                                )
                );
            }
            // Passing false updates the delete-account entry without opening a dialog.
            checkDeleteAccountRequest(false);
        }
    }

    @Override
    public void logout() {
        // The in-progress flag is set and the view redrawn before any network call, so the UI
        // shows logout while the chain runs.
        viewModel.setLogoutInProgress(true);
        if (view != null) {
            view.showContent();
        }

        // With a device id the full chain runs and loading is shown around it; without one only
        // the auth token is revoked, and finishLogout runs on success and error alike, so logout
        // always completes locally.
        if (!preferencesHelper.getDeviceId().isEmpty()) {
            // unbind the push token, revoke auth, drop bots and local session in sequence
            subscriptions.add(inboxTokenRepository.unbind(preferencesHelper.getDeviceId())
                    .K(ignored -> openAuthRepository.revokeAuthToken())
                    .i(RxTransformers.applyOpBeforeAndAfter(showLoadingAction, hideLoadingAction))
                    .K(ignored -> botRepository.deleteAllBots())
                    .K(ignored -> deviceRepository.clearSessionAsync())
                    .i(RxTransformers.applySchedulers())
                            .z0(unit -> {
                                // Success path: clear the flag, redraw, and exit through exitApp.
                                viewModel.setLogoutInProgress(false);
                                if (view != null) {
                                    view.showContent();
                                }
                                exitApp();
                            }, error -> {
                                // On failure the dialog model is stored in the view model before
                                // it is shown, so restoreViewModel can rebuild it after
                                // recreation; the user can then retry, cancel or log out.
                                viewModel.setLogoutInProgress(false);
                                BaseView baseView = view;
                                SettingsDialogViewModel dialogModel = getSettingsDialogViewModel();
                                viewModel.setSettingsDialogViewModel(dialogModel);
                                if (baseView != null) {
                                    baseView.showContent();
                                    view.showSettingsDialog();
                                }
                                // The base handler also runs, so a SecurityException additionally
                                // resets the count and shows the permission toast.
                                onError(error);
                            })
            );
        } else {
            subscriptions.add(openAuthRepository.revokeAuthToken()
                    .z0(result -> finishLogout(),
                            error -> finishLogout()));
        }
    }

    /**
     * Sync is enabled exactly when address-book permission is granted; both loadData streams call
     * this before pushing the model.
     */
    public final void syncAddressBookPermission() {
        boolean permission = viewModel.getAddressBookPermissionGranted();
        viewModel.setAddressBookSyncEnabled(permission);
    }

    @Override
    public void onError(Throwable error) {
        // The base handling runs first for every error; the block below only adds to it.
        super.onError(error);
        if (error instanceof SecurityException) {
            // A SecurityException is treated as missing contacts permission: the shown count drops
            // to 0 and a toast asks for permissions.
            viewModel.setAddressBookCurrent(0);
            BaseView.ErrorType errorType = BaseView.ErrorType.TOAST;
            errorType.setError(ResourceUtils.getString(R.string.grant_permissions));
            if (view != null) {
                view.showError(errorType);
            }
        }
    }

    /**
     * Sets the in-progress flag and shows the empty state, then runs deleteContacts through a
     * chain started with e.q, with the io and main-thread schedulers passed in. This chain is not
     * added to subscriptions.
     */
    public final void deleteAddressBookContacts() {
        viewModel.setDeleteInProgress(true);
        view.showEmptyState();
        e.q(() -> {
            syncManager.deleteContacts();
            return e.U(true);
        })
                .D0(rx.schedulers.Schedulers.io())
                .e0(rx.android.schedulers.AndroidSchedulers.mainThread())
                .z0(ignored -> {
                    // After deletion the progress, count and last-modified values are zeroed, so
                    // the screen matches an empty address book.
                    viewModel.setAddressBookProgress(0);
                    viewModel.setAddressBookCurrent(0);
                    viewModel.setAddressBookLastModified(0);
                    viewModel.setDeleteInProgress(false);
                    if (view != null) {
                        view.showAccountDeletedMessage();
                        view.onDataUpdated();
                        view.showContent();
                    }
                    // A new sync is requested after the contacts are deleted.
                    syncManager.requestSync();
                }, error -> {
                    // On failure only the in-progress flag is cleared; the zeroed values above are
                    // not applied.
                    viewModel.setDeleteInProgress(false);
                    if (view != null) {
                        view.onDataUpdated();
                    }
                    onError(error);
                });
    }

    @Override
    public void onCreate(Bundle arguments, Bundle bundle) {
        // The base setup runs first; the calls below rely on viewModel and view, which are used
        // without a null check.
        super.onCreate(arguments, bundle);
        if (arguments != null) {
            // Missing key defaults to false; without arguments the field keeps its earlier value.
            runFromAuth = arguments.getBoolean("RUN_FROM_AUTH", false);
        }
        view.setData(viewModel);
        if (!viewModel.isFromAuth()) {
            // Each account change reloads the name from preferences; errors from this stream are
            // ignored.
            subscriptions.add(accountChangedHandler.observe()
                    .i(RxTransformers.applySchedulers())
                    .z0(
                            ignored -> updateAccountName(),
                            error -> {
                            }
                    ));
            if (arguments != null) {
                // A missing key reads as 0, so sync observation starts only when the version
                // passed in reaches the minimum.
                int featureversion = arguments.getInt("featureVersion");
                if (featureversion >= FeatureVersion.MINIMUM) {
                    viewModel.setFeatureVersion(featureversion);
                    subscriptions.add(syncManager.observeSyncStatus()
                            .e0(rx.android.schedulers.AndroidSchedulers.mainThread())
                            .k0()
                            .F0(status -> {
                                {
                                    // Statuses 1, 3 and 4 enable delete and period selection, and
                                    // 2 disables both; any other value, such as 0, leaves them as
                                    // they were.
                                    if (1 == status.getStatus()) {
                                        viewModel.setDeleteEnabled(true);
                                        viewModel.setPeriodEnabled(true);
                                    } else if (2 == status.getStatus()) {
                                        viewModel.setDeleteEnabled(false);
                                        viewModel.setPeriodEnabled(false);
                                    } else if (3 == status.getStatus()) {
                                        viewModel.setDeleteEnabled(true);
                                        viewModel.setPeriodEnabled(true);
                                    } else if (4 == status.getStatus()) {
                                        viewModel.setDeleteEnabled(true);
                                        viewModel.setPeriodEnabled(true);
                                    }
                                    // For any status but 2 a fresh status is fetched and its count
                                    // stored; for 2 the emitted status itself is passed on.
                                    if (2 != status.getStatus()) {
                                        return syncManager.getSyncStatus().X(current -> {
                                            viewModel.setAddressBookCurrent(current.getCount());
                                            return current;
                                        });
                                    } else {
                                        return e.U(status);
                                    }
                                }
                            })
                            .z0(
                                    result -> {
                                        SyncStatus status = result;
                                        viewModel.setAddressBookSyncState(status);
                                        // Progress is copied only for a non-zero status, so status
                                        // 0 keeps the last shown progress.
                                        if(status.getStatus() != 0) {
                                            viewModel.setAddressBookProgress(status.getProgress());
                                        }
                                        viewModel.setAddressBookCurrent(status.getCount());
                                        long addressBookLastModifiedDate = preferencesHelper.getAddressBookLastModifiedDate();
                                        viewModel.setAddressBookLastModified(addressBookLastModifiedDate);
                                        // The date offset is enabled only when no last-modified
                                        // date is stored, i.e. the stored value is 0.
                                        viewModel.setEnableDateOffset(addressBookLastModifiedDate == 0l);
                                        if (view != null) {
                                            view.setData(viewModel);
                                            view.showContent();
                                        }
                                    },
                                    this::onError));
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onSendClick() {
        // Confirming send starts the same contact deletion as onConfirm.
        deleteAddressBookContacts();
    }

    @Override
    public void hideEmptyState() {
        // This callback toggles sync between pause and resume, as toggleSync decides.
        toggleSync();
    }

    @Override
    public void onCancel() {
        // Cancelling requests a new sync.
        syncManager.requestSync();
    }

    /**
     * Releases the app component and calls the domain manager's logout before finishing the view;
     * without a view only the first two steps run.
     */
    public final void exitApp() {
        ZalravoApp.releaseComponent();
        domainManager.logout();
        if (view != null) {
            view.finish();
        }
    }

    /**
     * Reads the name again from preferences; the view shows it on its next setData.
     */
    public final void updateAccountName() {
        viewModel.setCurrentAccountName(preferencesHelper.getAccountName());
    }

    @Override
    public void onPermissionDenied() {
        // Denied permission restores the stored limit through the preferences helper.
        preferencesHelper.restoreLimit();
    }

    @Override
    public void attachFile(HostActivity hostActivity) {

        // Forwards to the router with the host activity; this presenter keeps no attachment state.
        getRouter().attachFile(hostActivity);
    }

    @Override
    public void clearAttachments() {
        // Clearing attachments drops the limit stored in preferences.
        preferencesHelper.dropLimit();
    }

    @Override
    public void openCamera(Context context) {
        // Navigation calls below pass straight to the router.
        getRouter().openCamera(context);
    }

    @Override
    public void openGallery(Context context) {

        getRouter().openGallery(context);
    }

    @Override
    public void removeFile(HostActivity hostActivity) {
        getRouter().removeFile(hostActivity);
    }

    @Override
    public void importAddressBook(Activity activity) {
        getRouter().importAddressBook(activity);
    }

    @Override
    public void openAddressBook() {
        // Needs the view's host activity, so nothing opens while detached.
        if (view != null) {
            getRouter().openAddressBook(view.getHostActivity());
        }
    }

    @Override
    public void openLicense(Activity activity) {
        getRouter().openLicense(activity);
    }

    @Override
    public void openPrivacyPolicy(Activity activity) {
        getRouter().openPrivacyPolicy(activity);
    }

    @Override
    public void openAddUser(Activity activity) {
        getRouter().openAddUser(activity);
    }

    @Override
    public void openUsersList(Activity activity) {
        getRouter().openUsersList(activity);
    }

    @Override
    public void setLoading(boolean show) {
        // Loading is shown or hidden only while a view is attached.
        if (view != null) {
            if (show) {
                view.showLoading();
            } else {
                view.hideLoading();
            }
        }
    }

    @Override
    public void showError(String msg) {
        if (view != null) {
            // The message is shown as a toast only while a view is attached.
            view.showToastString(msg);
        }
    }

    @Override
    public void refreshEmptyState() {
        if (view != null) {
            view.showEmptyState();
        }
    }

    @Override
    public void openFileChooser() {
        if (view != null) {
            // Goes through showFilePicker, so the same rights check applies.
            showFilePicker(view.getHostActivity());
        }
    }

    /**
     * The confirmation of deleting the synced contacts.
     */
    @Override
    public void onConfirm() {
        // Confirmation starts the same deletion as onSendClick.
        deleteAddressBookContacts();
    }

}
