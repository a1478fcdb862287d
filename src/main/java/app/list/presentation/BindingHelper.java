package app.list.presentation;

import android.content.Context;

import app.auth.ReAuthNavigator;
import app.chat.icons.AccountCurrentHelper;
import app.navigation.Navigator;

import com.zalravo.prototype.data.repository.account.LogoutController;
import com.zalravo.prototype.data.util.SharedPreferencesHelper;

/**
 * Fills the fields every BasePresenter has, through ModelMembersInjector. The app-wide ones
 * (settings, current account, navigators, logout) are made once per application and shared;
 * each presenter gets its own subscriptions.
 */
public class BindingHelper {

    private static Context appContext;
    private static SharedPreferencesHelper preferences;
    private static AccountCurrentHelper accountCurrentHelper;
    private static Navigator navigator;
    private static ReAuthNavigator reAuthNavigator;
    private static LogoutController logoutController;

    private final Context context;

    public BindingHelper(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public void bind(BasePresenter presenter) {
        synchronized (BindingHelper.class) {
            if (appContext != context) {
                appContext = context;
                preferences = new SharedPreferencesHelper(context);
                accountCurrentHelper = new AccountCurrentHelper();
                navigator = new Navigator();
                reAuthNavigator = new ReAuthNavigator(context);
                logoutController = new LogoutController(preferences, reAuthNavigator);
            }
        }
        ModelMembersInjector.setContext(presenter, context);
        ModelMembersInjector.setPreferences(presenter, preferences);
        ModelMembersInjector.setSettings(presenter, accountCurrentHelper);
        ModelMembersInjector.setNavigator(presenter, navigator);
        ModelMembersInjector.setSession(presenter, reAuthNavigator);
        ModelMembersInjector.setLogoutController(presenter, logoutController);
        ModelMembersInjector.setEventBus(presenter, new caltarex.sj0.b());
    }
}
