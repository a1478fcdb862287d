/*
 * Carries the preferences screen's state as plain fields, with no logic between a setter and its
 * getter, so each getter returns exactly what was last stored. Nothing is computed or checked.
 * Until a setter runs, the booleans read false, the numbers 0, and the account name, sync state
 * and dialog model null.
 */
package com.zalravo.prototype.presentation.modules.preferences.model;

import com.zalravo.prototype.presentation.core.view.view_model.EmptyViewModel;
import com.zalravo.prototype.presentation.modules.contact.util.SyncStatus;
import com.zalravo.prototype.presentation.modules.settings.view.model.SettingsDialogViewModel;

/**
 * The model of the preferences screen (PreferencesView): the account shown, whether the screen runs
 * before sign-in, the logout and account-deletion progress, the address-book sync's state and
 * counters, and the dialog shown over the screen.
 */
public class PreferencesViewModel extends EmptyViewModel {
    private String currentAccountName;
    private boolean freeUser;
    private boolean fromAuth;
    private int featureVersion;
    private boolean logoutInProgress;
    private boolean deleteInProgress;
    private boolean deleteEnabled;
    private boolean periodEnabled;
    /**
     * This stays null until setAddressBookSyncState is first called, so readers of
     * getAddressBookSyncState must handle null.
     */
    private SyncStatus addressBookSyncState;
    private boolean addressBookSyncEnabled;
    private boolean addressBookPermissionGranted;
    private int addressBookCurrent;
    private int addressBookProgress;
    private long addressBookLastModified;
    private boolean enableDateOffset;
    private boolean notificationsNotEnoughPermissions;
    /**
     * Null while no dialog model has been set. The getter returns the stored object itself, so
     * changes made through it show up here too.
     */
    private SettingsDialogViewModel settingsDialogViewModel;

    public void setCurrentAccountName(String currentAccountName) {
        this.currentAccountName = currentAccountName;
    }

    public boolean isFreeUser() {
        return freeUser;
    }

    public void setFreeUser(boolean freeUser) {
        this.freeUser = freeUser;
    }

    public boolean isFromAuth() {
        return fromAuth;
    }

    /**
     * The name pairs with the isFromAuth getter, even though the bean pattern would be
     * setFromAuth, so callers must use setIsFromAuth.
     */
    public void setIsFromAuth(boolean fromAuth) {
        this.fromAuth = fromAuth;
    }

    public int getFeatureVersion() {
        return featureVersion;
    }

    public void setFeatureVersion(int featureVersion) {
        this.featureVersion = featureVersion;
    }

    public boolean isLogoutInProgress() {
        return logoutInProgress;
    }

    public void setLogoutInProgress(boolean logoutInProgress) {
        this.logoutInProgress = logoutInProgress;
    }

    public void setDeleteInProgress(boolean deleteInProgress) {
        this.deleteInProgress = deleteInProgress;
    }

    public void setDeleteEnabled(boolean deleteEnabled) {
        this.deleteEnabled = deleteEnabled;
    }

    public void setPeriodEnabled(boolean periodEnabled) {
        this.periodEnabled = periodEnabled;
    }

    public SyncStatus getAddressBookSyncState() {
        return addressBookSyncState;
    }

    public void setAddressBookSyncState(SyncStatus addressBookSyncState) {
        this.addressBookSyncState = addressBookSyncState;
    }

    public boolean isAddressBookSyncEnabled() {
        return addressBookSyncEnabled;
    }

    public void setAddressBookSyncEnabled(boolean addressBookSyncEnabled) {
        this.addressBookSyncEnabled = addressBookSyncEnabled;
    }

    public boolean getAddressBookPermissionGranted() {
        return addressBookPermissionGranted;
    }

    public void setAddressBookPermissionGranted(boolean addressBookPermissionGranted) {
        this.addressBookPermissionGranted = addressBookPermissionGranted;
    }

    public void setAddressBookCurrent(int addressBookCurrent) {
        this.addressBookCurrent = addressBookCurrent;
    }

    public void setAddressBookProgress(int addressBookProgress) {
        this.addressBookProgress = addressBookProgress;
    }

    public long getAddressBookLastModified() {
        return addressBookLastModified;
    }

    public void setAddressBookLastModified(long addressBookLastModified) {
        this.addressBookLastModified = addressBookLastModified;
    }

    public void setEnableDateOffset(boolean enableDateOffset) {
        this.enableDateOffset = enableDateOffset;
    }

    public void setNotificationsNotEnoughPermissions(boolean notificationsNotEnoughPermissions) {
        this.notificationsNotEnoughPermissions = notificationsNotEnoughPermissions;
    }

    public SettingsDialogViewModel getSettingsDialogViewModel() {
        return settingsDialogViewModel;
    }

    public void setSettingsDialogViewModel(SettingsDialogViewModel settingsDialogViewModel) {
        this.settingsDialogViewModel = settingsDialogViewModel;
    }
}
