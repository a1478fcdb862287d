package app.account;

import app.entity.AccountEntity;

import com.zalravo.prototype.data.repository.account.AccountChangedHandler;
import com.zalravo.prototype.data.repository.account.DomainManager;
import com.zalravo.prototype.data.util.RetrofitApiFactory;
import com.zalravo.prototype.data.util.SharedPreferencesHelper;

import caltarex.zi0.e;
import rx.Observable;
import rx.subjects.BehaviorSubject;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * The current account: loaded from the server, cached, and handed to the screens. A load that
 * brings another account, or one asked to notify, tells AccountChangedHandler.
 */
@Singleton
public class AccountRepository {

    private final AccountApi api;
    private final SharedPreferencesHelper preferences;
    private final DomainManager domainManager;
    private final AccountChangedHandler accountChangedHandler;
    private final BehaviorSubject<AccountEntity> accountSubject = BehaviorSubject.create();

    private volatile AccountEntity entity;

    @Inject
    public AccountRepository(RetrofitApiFactory apiFactory, SharedPreferencesHelper preferences,
                             DomainManager domainManager, AccountChangedHandler accountChangedHandler) {
        this.api = apiFactory.build(AccountApi.class);
        this.preferences = preferences;
        this.domainManager = domainManager;
        this.accountChangedHandler = accountChangedHandler;
    }

    // The cached account, null before the first load or after setEntity(null).
    public AccountEntity getEntity() {
        return entity;
    }

    // Replaces the cache; null makes the next getAccountCurrent load again.
    public void setEntity(AccountEntity entity) {
        this.entity = entity;
    }

    // The cached account, or the account loaded once; after a switch to another account (the
    // session names another) the cached one is loaded anew.
    public e<AccountEntity> getAccountCurrent() {
        AccountEntity cached = entity;
        return cached != null && cached.getId() != null && cached.getId().equals(preferences.getAccountId())
                ? e.U(cached) : updateAccount(false);
    }

    // The current account (loaded first when nothing is cached), then each account loaded later.
    public e<AccountEntity> observeAccount() {
        return e.wrap(Observable.defer(() -> entity == null
                ? updateAccount(false).flatMap(loaded -> accountSubject.asObservable())
                : accountSubject.asObservable()));
    }

    public e<String> observeCurrentAccountId() {
        return e.wrap(observeAccount().map(AccountEntity::getId).distinctUntilChanged());
    }

    // Loads the account from the server; notifyChanged tells AccountChangedHandler even when the
    // same account comes back (its settings changed).
    public e<AccountEntity> updateAccount(boolean notifyChanged) {
        return e.wrap(api.getAccount().doOnNext(loaded -> onLoaded(loaded, notifyChanged)));
    }

    public AccountChangedHandler getAccountChangedHandler() {
        return accountChangedHandler;
    }

    private void onLoaded(AccountEntity loaded, boolean notifyChanged) {
        AccountEntity previous = entity;
        entity = loaded;
        AccountEntityRepository user = loaded.getCurrentUser();
        preferences.saveAccount(loaded.getId(), loaded.getAccountName(),
                loaded.getAccountVersion() == null ? 0L : loaded.getAccountVersion(),
                toLong(loaded.getCurrentUserId()), user != null && user.isFreeUser(), loaded.hasCustomersAccess());
        domainManager.setAccountId(loaded.getId());
        accountSubject.onNext(loaded);
        boolean otherAccount = previous != null && previous.getId() != null && !previous.getId().equals(loaded.getId());
        if (notifyChanged || otherAccount) {
            accountChangedHandler.onAccountChanged();
        }
    }

    private static long toLong(String id) {
        try {
            return id == null ? 0L : Long.parseLong(id);
        } catch (NumberFormatException e) {
            return 0L;
        }
    }
}
