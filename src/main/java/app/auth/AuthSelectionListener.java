package app.auth;

import com.zalravo.prototype.presentation.models.auth.AuthSuccess;

/**
 * Told which of several auth results (accounts) the user picked in the accounts list.
 */
public interface AuthSelectionListener {

    void onAuthSelected(AuthSuccess authSuccess);
}
