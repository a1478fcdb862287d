package caltarex.network;

import app.account.AccountRepository;
import app.entity.AccountEntity;
import caltarex.zi0.e;

/**
 * The account's roles with their users, loaded with the account from the server.
 */
public class RoleRepository {
    private final AccountRepository accountRepository;

    public RoleRepository(AccountRepository accountRepository) {
        this.accountRepository = accountRepository;
    }

    public e<AccountEntity> getAccountRoles(AccountEntity account) {
        return accountRepository.updateAccount(false);
    }
}
