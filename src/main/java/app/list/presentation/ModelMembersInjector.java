package app.list.presentation;

import android.content.Context;

import app.chat.icons.AccountCurrentHelper;
import caltarex.pd0.b;
import app.navigation.Navigator;

import app.auth.ReAuthNavigator;

import com.zalravo.prototype.data.repository.account.LogoutController;
import com.zalravo.prototype.data.util.SharedPreferencesHelper;

/**
 * Static setters that each write one dependency straight into a BasePresenter field. They make no
 * checks, so any value passed, null included, is stored as given. None of them relies on another
 * having run first, so the order they are called in does not matter here.
 */
public final class ModelMembersInjector implements b<BasePresenter> {
    public static void setSettings(BasePresenter instance, AccountCurrentHelper settings) {
        instance.errorLogger = settings;
    }

    public static void setNavigator(BasePresenter instance, Navigator navigator) {
        instance.tracker = navigator;
    }

    public static void setContext(BasePresenter instance, Context context) {
        instance.context = context;
    }

    public static void setLogoutController(BasePresenter instance, LogoutController logoutController) {
        instance.logoutController = logoutController;
    }

    public static void setSession(BasePresenter instance, ReAuthNavigator session) {
        instance.reauthHelper = session;
    }

    public static void setPreferences(BasePresenter instance, SharedPreferencesHelper preferences) {
        instance.preferences = preferences;
    }

    public static void setEventBus(BasePresenter instance, rx.subscriptions.CompositeSubscription eventBus) {
        instance.subscriptions = eventBus;
    }
}
