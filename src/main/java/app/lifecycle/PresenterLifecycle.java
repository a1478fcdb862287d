package app.lifecycle;

import app.errors.AccountLoadResult;

/**
 * A presenter that hears how loading the account after sign-in or registration ended.
 */
public interface PresenterLifecycle {

    void onSuccess(AccountLoadResult result);

    void onAccountLoaded(AccountLoadResult result);
}
