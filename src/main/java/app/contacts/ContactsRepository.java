package app.contacts;

import app.entity.AccountEntity;
import app.filters.FilterData;

/**
 * The contacts' data; named by AppComponent. Its members come with their callers.
 */
public class ContactsRepository {

    /** What the contacts list's filters offer: the account's users. */
    public FilterData getContactFilterData(AccountEntity account) {
        return FilterData.of(account);
    }
}
