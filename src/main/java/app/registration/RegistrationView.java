package app.registration;

import android.os.Bundle;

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
}
