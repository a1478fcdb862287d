package app.registration;

import android.os.Bundle;

import app.auth.SocialAuthProvider;
import app.view.BaseView;
import app.host.HostActivity;

public interface RegistrationView {
    void attachView(BaseView view);
    String getSourceName();

    void restoreState(Bundle savedState);

    /**
     * Returns false on invalid input; true only means the request was started, not that it
     * finished.
     */
    boolean registerAccount(String email, String name, String phone);

    void showFragment(HostActivity activity, String type);

    /**
     * Registers through the outside sign-in of provider with what the form holds.
     */
    void loginWithSocialNetwork(String email, String name, String phone, SocialAuthProvider provider);

    /**
     * The client the social sign-in pages are opened for.
     */
    String getClientId();

    /**
     * Takes the form's values (reg_email_extra, reg_name_extra, reg_phone_extra); restoreState
     * reads them back.
     */
    boolean onSaveInstanceState(Bundle outState);
}
