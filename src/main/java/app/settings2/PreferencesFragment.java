/*
 * Builds and maintains a settings preference screen that serves as the view side of a presenter.
 * The fragment inflates preference groups from XML and wires click and change listeners that
 * forward to the presenter or its router. It redraws its state from the PreferencesViewModel that
 * setData stores. Arguments from the two factory methods decide between two layouts: only the
 * about group for the unauthenticated launch, or the full account settings, which may also jump
 * straight to a sub-screen on first creation. onResume re-runs the title, preference refresh and
 * showContent, so those steps must tolerate repeated calls and a model that has not arrived yet.
 * Contacts-related actions run only after a runtime permission request succeeds.
 */
package app.settings2;

import android.Manifest;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import androidx.preference.Preference;
import androidx.preference.PreferenceScreen;
import androidx.recyclerview.widget.RecyclerView;

import app.chat.icons.AccountCurrentHelper;
import app.chat.icons.ColorResolver;
import app.chat.icons.DimensionUtils2;
import app.chat.icons.NotificationChannelUtils;
import app.chat.icons.PermissionHelper;
import app.chat.icons.ResourceUtils;
import app.chat.icons.ToastUtils;
import app.component.PreferencesComponent;
import app.config.AppSettings;
import com.afollestad.materialdialogs.MaterialDialog;
import app.entity.AccountEntity;
import app.features.FeatureVersion;
import app.functions.Action;
import app.host.HostActivity;
import app.view.BaseView;
import app.restrictions.AccountRestrictions;

import com.zalravo.prototype.data.util.SharedPreferencesHelper;
import com.zalravo.prototype.presentation.di.ZalravoApp;
import com.zalravo.prototype.presentation.modules.contact.util.SyncStatus;
import com.zalravo.prototype.presentation.modules.preferences.activity.PreferencesActivity;
import com.zalravo.prototype.presentation.modules.preferences.model.PreferencesViewModel;
import com.zalravo.prototype.presentation.modules.settings.view.custompreferences.ButtonPreferenceField;
import com.zalravo.prototype.presentation.modules.settings.view.custompreferences.CustomPreferenceCategory;
import com.zalravo.prototype.presentation.modules.settings.view.custompreferences.PreferenceFieldWithNavigation;
import com.zalravo.prototype.presentation.modules.settings.view.model.SettingsDialogViewModel;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.CompositeMultiplePermissionsListener;
import com.obviren.mobile.R;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * The three injected fields must be assigned before onCreatePreferences runs, because it reads the
 * device id from sharedPreferencesHelper and initSettings consults the restrictions and the
 * account helper.
 */
public class PreferencesFragment extends BaseMvpFragment<PreferencesComponent, PreferencesViewModel,
        PreferencesView>
        implements PreferencesView {

    /**
     * Supplies the unique device id, the days left before account deletion, and the flag that
     * picks between alternative titles and app names.
     */
    @Inject
    public SharedPreferencesHelper sharedPreferencesHelper;

    /**
     * When isRestricted is true, initSettings adds none of the users, sync, notification or card
     * groups, leaving only about, delete account and logout.
     */
    @Inject
    public AccountRestrictions accountRestrictions;

    /**
     * Source of the current user (login, admin flag), the feature switches and the cached account
     * entity used for the user-limit check.
     */
    @Inject
    public AccountCurrentHelper accountManager;

    /**
     * Read from the arguments and compared against FeatureVersion.minAddressBookVersion to decide
     * whether the address book row is kept; it stays 0 for fragments from newInstanceForAuth,
     * whose bundle lacks the key.
     */
    public int featureVersion;
    /**
     * True only for fragments from newInstanceForAuth; when it is set, showContent and
     * refreshPreferences do nothing and only the about group is built.
     */
    public boolean runFromAuth;
    /**
     * On first creation 1 opens the settings screen and 2 opens the caller id screen; any other
     * value, including the default 0, keeps the user here.
     */
    public int navigateToSettings;
    /**
     * Passed through to the router only when navigateToSettings is 1.
     */
    public boolean stopServiceFlag;

    /**
     * Filled lazily by getAddressBookPref; it stays null while the preference is absent from the
     * hierarchy, so the lookup repeats on each call.
     */
    public PreferenceFieldWithNavigation addressBookPref;
    public PreferenceFieldWithNavigation callerIdPref;
    /**
     * Set in onViewCreated and cleared in onDestroyView, so the fragment does not hold the list
     * beyond its view's lifetime.
     */
    public RecyclerView recyclerView;
    /**
     * Kept so that showSettingsDialog can refuse to open a second dialog while this one is still
     * showing.
     */
    public MaterialDialog settingsDialog;
    /**
     * Read once in onCreatePreferences, then shown in the version summary and copied to the
     * clipboard when that row is tapped.
     */
    public String uniqueDeviceId;

    /*для запуска в неавторизованной зоне*/
    public static PreferencesFragment newInstanceForAuth() {
        // Only RUN_FROM_AUTH is stored; the other keys read back as defaults, and the auth branch
        // of onCreatePreferences never navigates anyway.
        PreferencesFragment fragment = new PreferencesFragment();
        Bundle args = new Bundle();
        args.putBoolean("RUN_FROM_AUTH", true);
        fragment.setArguments(args);
        return fragment;
    }

    public static PreferencesFragment newInstance(int featureVersion, int navigateTo, boolean stopServiceFlag) {
        // These keys must match the ones onCreatePreferences reads back; if only one side is
        // renamed, the value silently becomes 0 or false.
        PreferencesFragment fragment = new PreferencesFragment();
        Bundle args = new Bundle();
        args.putInt("featureVersion", featureVersion);
        args.putInt("navigate_to_settings", navigateTo);
        args.putBoolean("stop_service_flag", stopServiceFlag);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public PreferencesComponent getComponent() {
        // Assumes the host is a PreferencesActivity; any other host makes this cast throw
        // ClassCastException.
        return ((PreferencesActivity) getActivity()).getPreferencesComponent();
    }

    @Override
    public void setData(PreferencesViewModel data) {
        // Stores the model only; the screen picks it up later through showContent or onResume.
        this.model = data;
    }

    @Override
    public void loadData() {
        // Loading belongs to the presenter; the fragment only forwards the request.
        getPresenterHolder().getPresenter().loadData();
    }

    /**
     * Loading, prefilled and empty states are no-ops, because the preferences come straight from
     * the XML resources.
     */
    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {
    }

    @Override
    public void showPrefilledContent(PreferencesViewModel data) {
    }

    @Override
    public void showError(BaseView.ErrorType errorType) {
        // Only TOAST errors are shown, and only while attached; the toast is posted to the UI
        // thread so that callers on other threads can use it.
        if (errorType == BaseView.ErrorType.TOAST && getActivity() != null) {
            getActivity().runOnUiThread(() -> ToastUtils.showToast(errorType.getError(), getActivity()));
        }
    }

    @Override
    public void showToastString(String errorMsg) {
        // The text is stored on the TOAST constant, and showError reads it back through getError.
        BaseView.ErrorType.TOAST.setError(errorMsg);
        showError(BaseView.ErrorType.TOAST);
    }

    @Override
    public void onDataUpdated() {
    }

    @Override
    public void showContent() {
        // Skipped until a model exists, and skipped for the auth variant, whose screen has no
        // logout or address book rows.
        if (model != null && !runFromAuth) {
            getLogoutPref().setInProgress(model.isLogoutInProgress());
            clearNotificationWarning();
            // Sync state is pushed only for users who are not free and whose feature version is at
            // least the address book minimum; these are the same cases in which
            // initAddressBookPref keeps the row.
            if (!model.isFreeUser() && featureVersion >= FeatureVersion.minAddressBookVersion) {
                SyncStatus addressBookSyncState = model.getAddressBookSyncState();
                // This local shadows the field, but getAddressBookPref still fills the field's
                // cache.
                PreferenceFieldWithNavigation addressBookPref = getAddressBookPref();

                // Null when the row is not in the hierarchy, for example after initAddressBookPref
                // has removed it.
                if (addressBookPref != null) {
                    addressBookPref.updateSyncState(model.isAddressBookSyncEnabled(),
                            addressBookSyncState, model.getAddressBookLastModified());
                }
            }
        }
    }

    @Override
    public void showEmptyState() {
    }

    public final void clearNotificationWarning() {
        clearNotificationPermissionWarning();
    }

    @Override
    public void showAccountDeletionDialog(boolean deleteAccountProgressShown) {
        // true shows the informational dialog with the days left; false opens the confirmation
        // dialog, which is shown in the child fragment manager that onCreate listens on.
        if (deleteAccountProgressShown) {
            showAccountDeletionProgress();
        } else {
            showDeleteAccountInfo();
        }
    }

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        // Arguments are copied into fields first, because the init and navigation steps below read
        // them.
        if (getArguments() != null) {
            featureVersion = getArguments().getInt("featureVersion");
            runFromAuth = getArguments().getBoolean("RUN_FROM_AUTH");
            navigateToSettings = getArguments().getInt("navigate_to_settings");
            stopServiceFlag = getArguments().getBoolean("stop_service_flag");
        }
        // The view is attached before any listener is wired, so presenter calls from preference
        // clicks have a view to reach.
        getPresenterHolder().attachView(this);


        // Must be read before initAboutPrefs, which formats this id into the version summary.
        uniqueDeviceId = sharedPreferencesHelper.getUniqueDeviceId();

        if (runFromAuth) {
            setupAboutScreen();
        } else {
            initSettings();
            // Navigation happens here when the preferences are first created, using the stored
            // arguments; a recreated fragment does not open the target again.
            if (savedInstanceState == null && navigateToSettings == 1) {
                openNextScreen(stopServiceFlag);
            } else if (savedInstanceState == null && navigateToSettings == 2) {
                openCallerIdSettings();
            }
        }
    }

    public final void openCallerIdSettings() {
        // Routing goes through the presenter's router using the host activity.
        getPresenterHolder().getPresenter().getRouter().openCallerIdScreen(getActivity());
    }

    public final void openNextScreen(boolean stopServiceFlag) {
        getPresenterHolder().getPresenter().getRouter().openSettingsScreen(requireActivity(), stopServiceFlag);
    }

    public final void setupAboutScreen() {
        initAboutPrefs();
    }

    public void initSettings() {
        // addPreferencesFromResource appends groups, so the order of calls sets the on-screen
        // order: users, sync, notifications, card settings, about, delete account, then logout.
        // Restricted accounts skip straight to about and logout.
        if (!accountRestrictions.isRestricted()) {
            if (accountManager.getFeatures().isUsersEnabled()) {
                initUsersSettings();
            }

            addPreferencesFromResource(R.xml.sync_settings);
            addPreferencesFromResource(R.xml.notifications_settings);
            addPreferencesFromResource(R.xml.card_main_screen_settings);
            // findPreference is dereferenced directly, so this key must be defined in one of the
            // XML files just added.
            findPreference(ResourceUtils.getString(R.string.address_book_import_pref_group_key))
                    .setOnPreferenceClickListener(preference -> {
                        // The import starts only after all contacts permissions are granted; on
                        // denial only a toast appears.
                        checkContactsPermissionAndDo(() -> getPresenterHolder().getPresenter().importAddressBook(getActivity()));
                        return true;
                    });

            findPreference(ResourceUtils.getString(R.string.notification_silence_mode_key))
                    .setOnPreferenceChangeListener((preference, o) -> {
                        // The new value arrives as an Object, and Boolean.valueOf on its text
                        // yields true only for "true", ignoring case.
                        boolean isSilenceModeEnabled = Boolean.valueOf(o.toString());
                        NotificationManager notificationManager = (NotificationManager) ZalravoApp
                                .getInstance().getSystemService(Context.NOTIFICATION_SERVICE);

                        // Replace the messages channel with its muted counterpart, or back
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            // An app cannot change a channel's importance once the channel exists,
                            // so a channel with a different id is swapped in instead: low
                            // importance when silenced, high otherwise.
                            if (isSilenceModeEnabled) {
                                NotificationChannelUtils.deleteChannel(notificationManager, "com.zalravo2.messages");
                                NotificationChannelUtils.createChannel(notificationManager, "com.zalravo2.messages_muted",
                                        ResourceUtils.getString(R.string.messages_notification_channel), NotificationManager.IMPORTANCE_LOW,
                                        true, false);
                            } else {
                                NotificationChannelUtils.deleteChannel(notificationManager, "com.zalravo2.messages_muted");
                                NotificationChannelUtils.createChannel(notificationManager, "com.zalravo2.messages",
                                        ResourceUtils.getString(R.string.messages_notification_channel), NotificationManager.IMPORTANCE_HIGH,
                                        true, true);
                            }
                        }
                        // Returning true lets the switch persist the new value.
                        return true;
                    });
        }

        initAboutPrefs();
        initLogoutPref();
    }

    public final void initAboutPrefs() {
        // Both variants use this method; the delete account group is appended only on the
        // signed-in screen, directly after the about group.
        addPreferencesFromResource(R.xml.about_settings);
        if (!runFromAuth) {
            initDeleteAccountPref();
        }

        Preference prefAbout = findPreference(ResourceUtils.getString(R.string.about_preference_key));
        AppSettings appSettings = AppSettings.INSTANCE;
        // The title is the plain category label when the configured version equals the fixed
        // marker; otherwise the label is followed by a suffix chosen by the helper's flag.
        String titleText = "globalVersion".equals(appSettings.getVersion()) ? ResourceUtils.getString(R.string.about_pref_category)
                : String.format("%s %s", ResourceUtils.getString(R.string.about_pref_category), sharedPreferencesHelper.isAmoChatsEnabled()
                ? ResourceUtils.getString(R.string.about_pref_category_amochats)
                : ResourceUtils.getString(R.string.about_pref_category_zalravo));
        prefAbout.setTitle(titleText);

        // The chosen language is saved at once because true is returned; only tapping OK in the
        // dialog asks the presenter to restart with the new value.
        findPreference("Locale.Helper.Selected.Language").setOnPreferenceChangeListener((preference, newValue) -> {

            String title = ResourceUtils.getString(R.string.locale_dialog_title);
            String description = ResourceUtils.getString(R.string.locale_dialog_description);
            String okText = ResourceUtils.getString(R.string.ok);

            new MaterialDialog.Builder(getActivity())
                    .title(title)
                    .titleColor(ColorResolver.getColor(R.color.textColorPrimary))
                    .content(description)
                    .contentColor(ColorResolver.getColor(R.color.textColorSecondaryDisabled))
                    .positiveText(okText)
                    .positiveColor(ColorResolver.getColor(R.color.colorPrimaryDark))
                    .onPositive((dialog, which) -> getPresenterHolder().getPresenter().restartApp((String) newValue))
                    .show();
            return true;
        });

        Preference prefVersion = findPreference(ResourceUtils.getString(R.string.app_version_pref_key));
        // The app name follows the same rule as the about title: the plain name for the fixed
        // marker, otherwise the name chosen by the helper's flag.
        String t1 = "globalVersion".equals(appSettings.getVersion()) ? ResourceUtils.getString(R.string.app_name)
                : sharedPreferencesHelper.isAmoChatsEnabled()
                ? ResourceUtils.getString(R.string.app_name_amochats)
                : ResourceUtils.getString(R.string.app_name);
        String t2 = "16.8.3(503)";
        String t3 = uniqueDeviceId;

        // The summary has two lines: name and version separated by " : ", then the device id label
        // followed by the id.
        prefVersion.setSummary(String.format("%s : %s\n" + ResourceUtils.getString(R.string.unique_device_id_label) + " %s", t1, t2, t3));
        prefVersion.setOnPreferenceClickListener(preference -> {
            // Copies the field, which was set in onCreatePreferences before this listener could
            // fire.
            DimensionUtils2.copyToClipboard(getActivity(), uniqueDeviceId);
            return true;
        });

        Preference prefLicense = findPreference(ResourceUtils.getString(R.string.license_pref_key));
        prefLicense.setOnPreferenceClickListener(preference -> {
            getPresenterHolder().getPresenter().openLicense(getActivity());
            return true;
        });

        Preference prefPrivacyPolicy = findPreference(ResourceUtils.getString(R.string.privacy_pref_key));
        prefPrivacyPolicy.setOnPreferenceClickListener(preference -> {
            getPresenterHolder().getPresenter().openPrivacyPolicy(getActivity());
            return true;
        });

        Preference supportPref = findPreference(ResourceUtils.getString(R.string.support_key));
        supportPref.setOnPreferenceClickListener(preference -> {
            getPresenterHolder().getPresenter().openSupport();
            return true;
        });
    }

    public final void initDeleteAccountPref() {
        // Tapping only forwards to the presenter with true; no dialog is built here.
        addPreferencesFromResource(R.xml.account_deletion_settings);
        ((PreferenceFieldWithNavigation) findPreference(ResourceUtils.getString(R.string.delete_account_key)))
                .setOnPreferenceClickListener(preference -> {
                    getPresenterHolder().getPresenter().checkDeleteAccountRequest(true);
                    return true;
                });
    }

    public final void removePreferenceFromGroup(int groupId, int prefId) {
        // Looks up the group and the child by string resource id and removes the child only if
        // both exist; a second call finds no child and does nothing, so repeated calls from
        // onResume are harmless.
        PreferenceScreen addressBookCategory = (PreferenceScreen) getPreferenceScreen().findPreference(ResourceUtils.getString(groupId));
        Preference prefAddressBook = findPreference(ResourceUtils.getString(prefId));
        if (prefAddressBook != null && addressBookCategory != null) {
            addressBookCategory.removePreference(prefAddressBook);
        }
    }

    public final void initUsersSettings() {
        // updateAddUserPref runs right after inflation to set the add-user row's enabled state;
        // the row already exists by then, so it does not call back into this method.
        addPreferencesFromResource(R.xml.users_settings);

        Preference prefAddUser = findPreference(ResourceUtils.getString(R.string.add_user_pref_group_key));
        updateAddUserPref();
        prefAddUser.setOnPreferenceClickListener(preference -> {
            getPresenterHolder().getPresenter().openAddUser(getActivity());
            return true;
        });

        Preference prefUsersList = findPreference(ResourceUtils.getString(R.string.users_list_pref_group_key));
        prefUsersList.setOnPreferenceClickListener(preference -> {
            getPresenterHolder().getPresenter().openUsersList(getActivity());
            return true;
        });
    }

    public final void removeAddressBookPreference(int prefId) {
        // Like removePreferenceFromGroup, but always targets the contacts sync category.
        CustomPreferenceCategory addressBookCategory = (CustomPreferenceCategory) getPreferenceScreen().findPreference(ResourceUtils.getString(R.string.contacts_sync_category_key));
        Preference prefAddressBook = findPreference(ResourceUtils.getString(prefId));
        if (prefAddressBook != null && addressBookCategory != null) {
            addressBookCategory.removePreference(prefAddressBook);
        }
    }

    public final void initCallerIdPref() {
        // Runs on every resume; setting the listener again just replaces the previous one.
        Preference prefCallerId = getCallerIdPref();
        if (prefCallerId != null) {
            prefCallerId.setOnPreferenceClickListener(preference -> {
                FirebaseCrashlytics firebaseCrashlytics = FirebaseCrashlytics.getInstance();
                // Writes a Crashlytics log entry before routing to the caller id screen.
                firebaseCrashlytics.log("Open caller id");
                openCallerIdSettings();
                return true;
            });
        }
    }

    public final void initAddressBookPref() {
        // model is non-null here, because refreshPreferences checks it before calling. Free users
        // lose the whole contacts sync category.
        if (model.isFreeUser()) {
            removePreferenceFromGroup(R.string.sync_screen, R.string.contacts_sync_category_key);
            return;
        }

        // An old feature version removes only the address book row; a new enough one gets a click
        // handler that is gated by contacts permissions.
        if (featureVersion < FeatureVersion.minAddressBookVersion) {
            removeAddressBookPreference(R.string.address_book_pref_group_key);
        } else {
            Preference prefAddressBook = getAddressBookPref();
            if (prefAddressBook != null) {
                prefAddressBook.setOnPreferenceClickListener(preference -> {
                    checkContactsPermissionAndDo(() -> getPresenterHolder().getPresenter().openAddressBook());
                    return true;
                });
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The superclass creates the list first; its padding is then zeroed and its background
        // tinted.
        super.onViewCreated(view, savedInstanceState);
        recyclerView = view.findViewById(R.id.recycler_view);
        recyclerView.setPadding(0, 0, 0, 0);

        recyclerView.setBackgroundColor(ColorResolver.getColor(R.color.headerGrey));
    }

    @Override
    public void onDestroyView() {
        recyclerView = null;
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        // Runs on every return to the screen: refreshPreferences re-applies listeners and removals
        // from the latest model, then showContent pushes that model's state.
        super.onResume();
        setActivityTitle();
        refreshPreferences();
        showContent();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // The arguments are also written into the saved state before the superclass adds its own
        // entries; requireArguments throws if the fragment has no arguments.
        outState.putAll(requireArguments());
        super.onSaveInstanceState(outState);
    }

    public void setActivityTitle() {
        getActivity().setTitle(ResourceUtils.getString(R.string.action_settings));
    }

    @Override
    public void finish() {
        getActivity().finish();
    }

    @Override
    public HostActivity getHostActivity() {
        return (HostActivity) getActivity();
    }

    @Override
    public void openAccountHelp() {
        getPresenterHolder().getPresenter().getRouter().openAccountHelpScreen(getActivity());
    }

    @Override
    public void openSupportChat(String botId, String chatId, String avatarLink) {
        getPresenterHolder().getPresenter().getRouter().openSupportChat(getActivity(), botId);
    }

    @Override
    public void showAccountDeletedMessage() {
        ToastUtils.showToast(ResourceUtils.getString(R.string.deleted), getActivity());
    }

    @Override
    public void setDeleteAccountVisible(boolean visible) {
        updateDeleteAccountPref(visible);
    }

    public final void showAccountDeletionProgress() {

        // Example text: with 5 days left, deletionDaysLeftText is "5" plus the plural form for 5,
        // and the format fills its two slots with that text and the user's login.
        MaterialDialog.Builder builder = new MaterialDialog.Builder(getContext());
        int deletionDaysLeft = sharedPreferencesHelper.getAccountDeletionDaysLeft();
        String deletionDaysLeftText = deletionDaysLeft + " " + ResourceUtils.getQuantityString(R.plurals.days, deletionDaysLeft);
        String text = String.format(ResourceUtils.getString(R.string.delete_account_progress_desc),
                deletionDaysLeftText, accountManager.getCurrentUser().getLogin());
        String titleText = ResourceUtils.getString(R.string.delete_account_progress_title);
        builder.title(titleText)
                .content(text)
                .positiveText(ResourceUtils.getString(R.string.ok))
                .onPositive((dialog, which) -> dialog.dismiss())
                .build()
                .show();
    }

    public final void showDeleteAccountInfo() {
        // Shown in the child fragment manager, the same one onCreate listens on for the
        // "init_account_deletion" result.
        DeleteAccountInfoDialog deleteAccountInfoDialog = DeleteAccountInfoDialog.Companion.newInstance(accountManager.getCurrentUser().getLogin());
        deleteAccountInfoDialog.show(getChildFragmentManager(), "DeleteAccountInfoDialog");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered in onCreate with this fragment as lifecycle owner, so the listener exists
        // before any child dialog, including one restored after recreation, can deliver a result.
        // Only a true confirmation sends the deletion request.
        getChildFragmentManager().setFragmentResultListener("init_account_deletion", this, (requestKey, result) -> {
            boolean accountDeletionConfirmed = result.getBoolean("is_account_deletion_confirm");
            if (accountDeletionConfirmed) {
                getPresenterHolder().getPresenter().sendAccountDeletionRequest();
            }
        });
    }

    @Override
    public void showSettingsDialog() {
        if (model != null) {
            SettingsDialogViewModel dialogViewModel = model.getSettingsDialogViewModel();
            // Nothing is shown when the model has no dialog data or when an earlier dialog is
            // still showing, so repeated calls do not stack dialogs.
            if (dialogViewModel != null && (settingsDialog == null || !settingsDialog.isShowing())) {
                settingsDialog = new MaterialDialog.Builder(getActivity())
                        .title(dialogViewModel.getTitle())
                        .content(dialogViewModel.getText())
                        .positiveText(dialogViewModel.getPositiveText())
                        .onPositive(dialogViewModel.getPositiveClickListener())
                        .onNegative(dialogViewModel.getNegativeClickListener())
                        .negativeText(dialogViewModel.getNegativeText())
                        .neutralText(dialogViewModel.getNeutralText())
                        .onNeutral(dialogViewModel.getNeutralClickListener())
                        .show();

            }
        }
    }

    @Override
    public void openWebLink(String url, String title, String content) {
        getPresenterHolder().getPresenter().getRouter().openWebPage(getActivity(), url, title, content);
    }

    public final void initLogoutPref() {
        addPreferencesFromResource(R.xml.logout_settings);
        // Logout is handled entirely by the presenter; its progress is reflected back through
        // showContent via getLogoutPref.
        findPreference(ResourceUtils.getString(R.string.logout_preference_key)).setOnPreferenceClickListener(preference -> {
            getPresenterHolder().getPresenter().logout();
            return true;
        });
    }

    public void refreshPreferences() {
        // Skipped for the auth variant and before a model arrives; the add-user check runs only
        // under the same conditions initSettings used to add the users group.
        if (model != null && !runFromAuth) {
            initCallerIdPref();
            initAddressBookPref();
            if (!accountRestrictions.isRestricted() && accountManager.getFeatures().isUsersEnabled()) {
                updateAddUserPref();
            }
        }
    }

    @Override
    public void openSettingsHome() {
        openNextScreen(false);
    }

    public final PreferenceFieldWithNavigation getAddressBookPref() {
        // The cache is filled on the first successful lookup; a null result is not cached, so
        // later calls look again.
        if (addressBookPref == null) {
            addressBookPref = (PreferenceFieldWithNavigation) getPreferenceScreen()
				.findPreference(ResourceUtils.getString(R.string.address_book_pref_group_key));
        }
        return addressBookPref;
    }

    public final PreferenceFieldWithNavigation getCallerIdPref() {
        if (callerIdPref == null) {
            callerIdPref = (PreferenceFieldWithNavigation) getPreferenceScreen()
				.findPreference(ResourceUtils.getString(R.string.caller_id_category_key));
        }
        return callerIdPref;
    }

    public final void updateAddUserPref() {
        boolean isUserAdmin = accountManager.getCurrentUser().isAdmin();
        // Non-admins return here and leave the row untouched.
        if (!isUserAdmin) {
            return;
        }

        boolean basePlanUsersLimitReached = false;
        boolean roleIsFetched = false;

        // Without a cached account both flags stay false, so the row ends up disabled.
        AccountEntity accountEntity = accountManager.getCache();
        if (accountEntity != null) {
            AccountEntity accountCache = accountManager.getCache();
            int usersLimit = accountCache.getAccountLimits().getUsersCount();
            roleIsFetched = accountCache.getAccountRolesWithUsers() != null;
            // A limit of -1 means no limit. Example: a limit of 3 with 3 usual users disables the
            // row; a limit of -1 with 50 users leaves it enabled once roles are loaded.
            basePlanUsersLimitReached = accountCache.getUsualUsers().size() >= usersLimit && usersLimit != -1;
        }

        Preference prefAddUser = findPreference(ResourceUtils.getString(R.string.add_user_pref_group_key));

        if (prefAddUser == null) {
            // If the row is missing, the users group is inflated, and initUsersSettings calls back
            // here once the row exists.
            initUsersSettings();
        } else {
            // Enabled only when roles are loaded and the users limit is not reached.
            prefAddUser.setEnabled(!basePlanUsersLimitReached && roleIsFetched);
        }
    }

    @Override
    public void refreshUsersPref() {
        AccountEntity accountEntity = accountManager.getCache();
        // Acts only once the cached account has its roles loaded; it then enables the users list
        // row and re-evaluates the add-user row.
        if (accountEntity != null && accountEntity.getAccountRolesWithUsers() != null) {
            Preference prefUsersList = findPreference(ResourceUtils.getString(R.string.users_list_pref_group_key));

            if (prefUsersList != null) {
                prefUsersList.setEnabled(true);
                updateAddUserPref();
            }
        }
    }

    public final ButtonPreferenceField getLogoutPref() {
        // A missing key yields null, and the cast accepts null.
        return (ButtonPreferenceField) findPreference(ResourceUtils.getString(R.string.logout_preference_key));
    }

    public final void updateDeleteAccountPref(boolean isShow) {
        PreferenceFieldWithNavigation deleteAccount = (PreferenceFieldWithNavigation) findPreference(ResourceUtils.getString(R.string.delete_account_key));
        // true sets a red warning summary and calls updateView so the new color is drawn; false
        // only clears the summary.
        if (isShow) {
            deleteAccount.setSummary(ResourceUtils.getString(R.string.delete_account_summary));
            deleteAccount.setSummaryColor(ColorResolver.getColor(R.color.due_red));
            deleteAccount.updateView();
        } else {
            deleteAccount.setSummary(null);
        }
    }

    public void checkContactsPermissionAndDo(Action action) {
        // The deny callback is an empty action, so a refusal shows only the toast from
        // checkContactsPermission.
        checkContactsPermission(action, () -> {
        });
    }

    public void checkContactsPermission(Action allow, Action deny) {
        // All three contacts-related permissions must be granted; a partial grant counts as a
        // denial.
        List<String> permissions = new ArrayList<>();
        permissions.add(Manifest.permission.WRITE_CONTACTS);
        permissions.add(Manifest.permission.READ_CONTACTS);
        permissions.add(Manifest.permission.GET_ACCOUNTS);
        // The request is made against the application instance, while the rationale and the toast
        // use the fragment's activity.
        PermissionHelper.requestPermissions(ZalravoApp.getInstance(), permissions, null,
                new CompositeMultiplePermissionsListener() {
                    @Override
                    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                        super.onPermissionRationaleShouldBeShown(permissions, token);
                        // The Dexter token is handed over so that the rationale can continue or
                        // cancel the pending request.
                        PermissionHelper.showRationale(getActivity(), token);
                    }

                    @Override
                    public void onPermissionsChecked(MultiplePermissionsReport report) {
                        super.onPermissionsChecked(report);
                        if (report.areAllPermissionsGranted()) allow.call();
                        else {
                            ToastUtils.showToast(R.string.grant_permissions, getActivity());
                            deny.call();
                        }
                    }
                });
    }

    public final void clearNotificationPermissionWarning() {
        // Clears only the model's flag; showContent checks that the model is non-null before
        // calling this.
        model.setNotificationsNotEnoughPermissions(false);
    }
}
