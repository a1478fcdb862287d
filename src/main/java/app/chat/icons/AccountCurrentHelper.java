package app.chat.icons;

import app.account.AccountEntityRepository;
import app.account.AccountFeatures;
import app.account.AccountRepository;
import app.entity.AccountEntity;
import app.rights.RightsEntity;

import caltarex.zi0.e;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * The current account, cached once loaded: the account entity, its current user, features and
 * rights checks.
 */
@Singleton
public class AccountCurrentHelper {

    private final AccountRepository accountRepository;

    @Inject
    public AccountCurrentHelper(AccountRepository accountRepository) {
        this.accountRepository = accountRepository;
    }

    public AccountRepository getAccountCurrentInteractor() {
        return accountRepository;
    }

    // The cached account, null before it is loaded.
    public AccountEntity getCache() {
        return accountRepository.getEntity();
    }

    // The cached account, or the account loaded once.
    public e<AccountEntity> getAccountEntity() {
        return accountRepository.getAccountCurrent();
    }

    // The current account, then each account loaded later.
    public e<AccountEntity> observeCurrentAccount() {
        return accountRepository.observeAccount();
    }

    // The cached account's features; all off before the account is loaded.
    public AccountFeatures getFeatures() {
        AccountEntity cache = getCache();
        return cache != null ? cache.getFeatures() : new AccountFeatures();
    }

    public AccountEntityRepository getCurrentUser() {
        AccountEntity cache = getCache();
        return cache != null ? cache.getCurrentUser() : null;
    }

    public AccountEntityRepository getUserById(String userId) {
        AccountEntity cache = getCache();
        return cache != null ? cache.getUserById(userId) : null;
    }

    // False before the account is loaded.
    public boolean hasRights(int action, int entityType, RightsEntity entity) {
        AccountEntity cache = getCache();
        return cache != null && cache.hasRights(action, entityType, entity);
    }
}
