package app.navigation;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

/**
 * Where the sign-in screens go: the outside (OAuth) sign-in, the confirmation-code screen for a
 * login that asks for one, and the main screen once a session is open.
 */
public interface LoginNavigator {

    void navigate(FragmentActivity activity);

    void navigateToChallenge(FragmentActivity activity, String login, String challenge);

    void navigateToMain(Context context);
}
