/*
 * Carries the settings screen's data between presenter and view and saves part of it in a Parcel.
 * isEmpty() depends only on whether the navigation list has been set, and the prepared flag lives
 * only in memory. writeToParcel and CREATOR must handle the same fields in the same order: account
 * name, client number, feature version, navigation items, then the open day's date and time. The
 * user account model is not parcelled and is null after a restore.
 */
package com.zalravo.prototype.presentation.modules.settings.view.model;

import android.os.Parcel;
import android.os.Parcelable;

import app.state.OpenDayState;

import com.zalravo.prototype.presentation.core.view.view_model.EmptyViewModel;
import com.zalravo.prototype.presentation.core.view.view_model.PreparebleModel;
import com.zalravo.prototype.presentation.models.account.UserAccountModel;

import java.util.ArrayList;
import java.util.List;

/**
 * What the settings screen shows: the user and the account, the navigation list of sections and
 * the operation day's state.
 */
public class SettingsViewModel extends EmptyViewModel implements PreparebleModel, Parcelable {
    private UserAccountModel userAccountModel;
    private String accountName;
    private String clientNumber;
    /**
     * This is an Integer so that it can hold null. writeValue records the null and readValue gives
     * it back.
     */
    private Integer featureVersion;
    private List<NavigationItemViewModel> navigationItemViewModels;
    /**
     * Starts as OpenDayState(0, 0), so writeToParcel can call its getters even if setOpenDayState
     * was never called. Passing null to the setter would break that.
     */
    private OpenDayState openDayState = new OpenDayState(0, 0);
    /**
     * Not parcelled, so a restored model reports false until setPrepared(true) is called.
     */
    private boolean prepared;

    public SettingsViewModel() {
    }

    @Override
    public boolean isEmpty() {
        // Only a null list counts as empty. A set but empty list does not, and because CREATOR
        // always builds a new list, a restored model is never empty.
        return navigationItemViewModels == null;
    }

    @Override
    public boolean isPrepared() {
        return prepared;
    }

    @Override
    public void setPrepared(boolean prepared) {
        this.prepared = prepared;
    }

    public UserAccountModel getUserAccountModel() {
        return userAccountModel;
    }

    public void setUserAccountModel(UserAccountModel userAccountModel) {
        this.userAccountModel = userAccountModel;
    }

    public String getAccountName() {
        return accountName;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    public String getClientNumber() {
        return clientNumber;
    }

    public void setClientNumber(String clientNumber) {
        this.clientNumber = clientNumber;
    }

    public Integer getFeatureVersion() {
        return featureVersion;
    }

    public void setFeatureVersion(Integer featureVersion) {
        this.featureVersion = featureVersion;
    }

    public List<NavigationItemViewModel> getNavigationItemViewModels() {
        return navigationItemViewModels;
    }

    public void setNavigationItemViewModels(List<NavigationItemViewModel> navigationItemViewModels) {
        this.navigationItemViewModels = navigationItemViewModels;
    }

    public OpenDayState getOpenDayState() {
        return openDayState;
    }

    public void setOpenDayState(OpenDayState openDayState) {
        this.openDayState = openDayState;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(accountName);
        dest.writeString(clientNumber);
        dest.writeValue(featureVersion);
        // Each item writes only its id, title, icon and enabled flag. Its selected flag and click
        // listeners are lost, and the presenter must set them again.
        dest.writeTypedList(navigationItemViewModels);
        dest.writeLong(openDayState.getDate());
        dest.writeLong(openDayState.getTime());
    }

    public static final Creator<SettingsViewModel> CREATOR = new Creator<SettingsViewModel>() {
        @Override
        public SettingsViewModel createFromParcel(Parcel in) {
            SettingsViewModel model = new SettingsViewModel();
            model.accountName = in.readString();
            model.clientNumber = in.readString();
            // readValue needs a class loader to rebuild the boxed Integer; the one that loaded
            // Integer is used.
            model.featureVersion = (Integer) in.readValue(Integer.class.getClassLoader());
            // readTypedList fills an existing list, so a fresh one is created first.
            model.navigationItemViewModels = new ArrayList<>();
            in.readTypedList(model.navigationItemViewModels, NavigationItemViewModel.CREATOR);
            // Java evaluates arguments left to right, so the first long read becomes the date and
            // the second the time. This matches the write order in writeToParcel.
            model.openDayState = new OpenDayState(in.readLong(), in.readLong());
            return model;
        }

        @Override
        public SettingsViewModel[] newArray(int size) {
            return new SettingsViewModel[size];
        }
    };
}
