package app.chat.icons;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * The current account, cached once loaded: the account entity, its current user, features and
 * rights checks. Its members wait for the account classes they return (AccountEntity and its
 * users and features, AccountCurrentInteractor).
 */
@Singleton
public class AccountCurrentHelper {

    @Inject
    public AccountCurrentHelper() {
    }
}
