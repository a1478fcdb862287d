package app.auth;

import android.content.Context;
import android.content.Intent;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Sends the user back to sign in when the session is no longer authorised: the app is restarted
 * from its launcher activity in a fresh task, which routes an unauthorised user to the login
 * screen. The session's login, when known, goes along as the "login" extra.
 */
@Singleton
public class ReAuthNavigator {

    public static final String EXTRA_LOGIN = "login";

    private final Context context;

    @Inject
    public ReAuthNavigator(Context context) {
        this.context = context.getApplicationContext();
    }

    public void navigate(String session) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (intent == null) {
            return;
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        if (session != null) {
            intent.putExtra(EXTRA_LOGIN, session);
        }
        context.startActivity(intent);
    }
}
