package app.list.presentation;

import android.content.Context;

import app.chat.icons.AccountCurrentHelper;
import app.inject.MembersInjector;
import app.navigator.Navigator;
import app.reactive.subscriptions.CompositeSubscription;
import app.auth.ReAuthNavigator;

import com.zalravo.prototype.data.repository.account.LogoutController;
import com.zalravo.prototype.data.util.SharedPreferencesHelper;

/**
 * Static setters that each write one dependency straight into a PresenterModel field. They make no
 * checks, so any value passed, null included, is stored as given. None of them relies on another
 * having run first, so the order they are called in does not matter here.
 */
public final class ModelMembersInjector implements MembersInjector<PresenterModel> {
    public static void setSettings(PresenterModel instance, AccountCurrentHelper settings) {
        instance.settings = settings;
    }

    public static void setNavigator(PresenterModel instance, Navigator navigator) {
        instance.navigator = navigator;
    }

    public static void setContext(PresenterModel instance, Context context) {
        instance.context = context;
    }

    public static void setLogoutController(PresenterModel instance, LogoutController logoutController) {
        instance.logoutController = logoutController;
    }

    public static void setSession(PresenterModel instance, ReAuthNavigator session) {
        instance.session = session;
    }

    public static void setPreferences(PresenterModel instance, SharedPreferencesHelper preferences) {
        instance.preferences = preferences;
    }

    public static void setEventBus(PresenterModel instance, CompositeSubscription eventBus) {
        instance.eventBus = eventBus;
    }
}
