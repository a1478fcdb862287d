// Stand-in for the server's captcha page (reCAPTCHA) that the app shows in a web view
// (app.dialogs.RecaptchaDialog): no page or script runs here, so this answers for the page the way
// a solved one does, through the dialog's "captcha" JavaScript interface with a token.
package captcha;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.dialogs.RecaptchaDialog;

public final class CaptchaPage {

    private CaptchaPage() {
    }

    /** Solves the captcha shown in fragmentManager's screens (or theirs); false if none shows. */
    public static boolean solve(FragmentManager fragmentManager, String token) {
        for (Fragment fragment : fragmentManager.getFragments()) {
            if (fragment instanceof RecaptchaDialog && fragment.isAdded()) {
                ((RecaptchaDialog) fragment).onCaptchaSolved(token);
                return true;
            }
            if (fragment.isAdded() && solve(fragment.getChildFragmentManager(), token)) {
                return true;
            }
        }
        return false;
    }
}
