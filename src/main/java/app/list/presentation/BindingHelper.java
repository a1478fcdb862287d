/*
 * Sets a BasePresenter's fields by hand, one setter per field, from the application-wide component
 * read at each bind call.
 */
package app.list.presentation;

import android.content.Context;

import caltarex.di.DaggerAppComponent;

import com.zalravo.prototype.presentation.di.ZalravoApp;

/**
 * Fills the fields every BasePresenter has, through ModelMembersInjector: the app-wide objects come
 * from the root component, and each presenter gets its own subscriptions.
 */
public class BindingHelper {

    private final Context context;

    public BindingHelper(Context context) {
        // Prefers the application context, so bound presenters do not keep the calling activity
        // alive; falls back to the given context when there is none.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public void bind(BasePresenter presenter) {
        DaggerAppComponent component = ZalravoApp.getAppComponent();
        ModelMembersInjector.setContext(presenter, context);
        ModelMembersInjector.setPreferences(presenter, component.sharedPreferencesHelper());
        ModelMembersInjector.setSettings(presenter, component.accountCurrentHelper());
        ModelMembersInjector.setNavigator(presenter, component.navigator());
        ModelMembersInjector.setSession(presenter, component.reAuthNavigator());
        ModelMembersInjector.setLogoutController(presenter, component.logoutController());
        // A new CompositeSubscription per bind, so clearing one presenter's subscriptions leaves
        // every other presenter's untouched.
        ModelMembersInjector.setEventBus(presenter, new rx.subscriptions.CompositeSubscription());
    }
}
