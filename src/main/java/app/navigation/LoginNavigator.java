package app.navigation;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

/**
 * Where the sign-in screens go: sign-up (navigate; it offers the outside, OAuth, sign-in), the
 * confirmation-code screen for a login that asks for one, the main screen once a session is open,
 * and on from or back out of registration.
 */
public interface LoginNavigator {

    void navigate(FragmentActivity activity);

    void navigateToChallenge(FragmentActivity activity, String login, String challenge);

    void navigateToMain(Context context);

    /**
     * From the registration form once the account is registered: on to the signed-in app.
     */
    void openFragment(FragmentActivity activity);

    /**
     * Closes the registration form, back to sign-in.
     */
    void closeFragment(FragmentActivity activity);
}
