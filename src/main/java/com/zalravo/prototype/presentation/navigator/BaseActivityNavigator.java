/*
 * Starts the app's top-level screens (login, main, push tutorial and web) from a given context,
 * and finishes the calling activity after opening login or main. After registration it may first
 * store navigation choices in preferences before going to main. The parcel form is empty, and a
 * copy restored from a parcel fetches its preferences helper from the app component.
 */
package com.zalravo.prototype.presentation.navigator;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import app.config.AppSettings;
import app.navigation.BaseNavigator;
import app.web.WebIntentBuilder;

import com.zalravo.prototype.data.util.SharedPreferencesHelper;
import com.zalravo.prototype.presentation.di.ZalravoApp;
import com.zalravo.prototype.presentation.view.activity.LoginActivity;
import com.zalravo.prototype.presentation.view.activity.MainActivity;
import com.zalravo.prototype.presentation.view.tutorial.PushTutorialActivity;

import java.io.Serializable;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * One shared instance. Its parcel form carries no state: the preferences helper is transient, and
 * one read from a parcel takes the app's.
 */
@Singleton
public class BaseActivityNavigator extends BaseNavigator implements Parcelable, Serializable {
    /**
     * Transient, so Java serialization leaves it null; only the injected constructor and the
     * Parcel constructor set it.
     */
    private transient SharedPreferencesHelper sharedPreferencesHelper;

    @Inject
    public BaseActivityNavigator(SharedPreferencesHelper sharedPreferencesHelper) {
        this.sharedPreferencesHelper = sharedPreferencesHelper;
    }

    public void navigateAfterRegister(Context context, Bundle args) {
        // The fixed navigation values are stored only when the app version string equals the
        // literal globalVersion; otherwise registration goes straight to main.
        if (AppSettings.getVersion().equals("globalVersion")) {
            sharedPreferencesHelper.saveNavigationItem(2, 18);
            sharedPreferencesHelper.saveLastNavigation(18);
        }
        // Passing a null uri means no data is set on the main intent.
        navigateOnMain(context, args, null);
    }

    public void navigateOnLogin(@NonNull Context context, Bundle extras, Uri uri) {
        Intent intent = new Intent(context, LoginActivity.class);
        if (extras != null) {
            intent.putExtras(extras);
        }

        intent.setData(uri);
        context.startActivity(intent);
        // The caller is finished after the start, so the context must be an Activity.
        finishCurrentActivity(context);
    }
    public void navigateToWeb(Context context, String url) {
        context.startActivity(new WebIntentBuilder(url).build());
    }
    /**
     * Throws ClassCastException for a context that is not an Activity.
     */
    private void finishCurrentActivity(@NonNull Context context) {
        ((Activity) context).finish();
    }

    public void navigateOnMain(Context context, Bundle args, Uri uri) {
        if (args == null) {
            // A null args is replaced by an empty Bundle, so putExtras always receives an object.
            args = new Bundle();
        }

        Intent intent = new Intent(context, MainActivity.class)
                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .putExtras(args);

        if (uri != null) {
            intent.setData(uri);
        }


        context.startActivity(intent);
        finishCurrentActivity(context);
    }

    public void navigateToPushTutorial(Context context, Bundle args) {
        if (args == null) {
            args = new Bundle();
        }
        Intent intent = new Intent(context, PushTutorialActivity.class)
                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .putExtras(args);

        // Unlike login and main, this leaves the calling screen open.
        context.startActivity(intent);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes nothing, matching the Parcel constructor, which reads nothing.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    public BaseActivityNavigator(Parcel in) {
        // The helper comes from the app component, so that component must exist before a parcel is
        // read.
        this.sharedPreferencesHelper = ZalravoApp.getAppComponent().sharedPreferencesHelper();
    }

    public static final Creator<BaseActivityNavigator> CREATOR = new Creator<BaseActivityNavigator>() {
        @Override
        public BaseActivityNavigator createFromParcel(Parcel source) {
            return new BaseActivityNavigator(source);
        }

        @Override
        public BaseActivityNavigator[] newArray(int size) {
            return new BaseActivityNavigator[size];
        }
    };
}
