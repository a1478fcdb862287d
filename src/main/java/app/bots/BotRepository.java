package app.bots;

import app.chat.icons.AccountCurrentHelper;
import app.entity.AccountEntity;
import caltarex.zi0.e;

/**
 * The account's bots as the app keeps them with the cached account.
 */
public class BotRepository {
    private final AccountCurrentHelper accountCurrentHelper;

    public BotRepository(AccountCurrentHelper accountCurrentHelper) {
        this.accountCurrentHelper = accountCurrentHelper;
    }

    /**
     * Drops the bots kept with the cached account (on logout).
     */
    public e<Boolean> deleteAllBots() {
        AccountEntity cache = accountCurrentHelper.getCache();
        if (cache != null) {
            cache.getBots().clear();
        }
        return e.U(true);
    }
}
