package app.tasks;

import app.entity.AccountEntity;
import app.filters.FilterData;

import javax.inject.Inject;

/**
 * The customers lists' data (both modes): what their filters offer, taken from the account.
 */
public class TasksRepository2 {

    @Inject
    public TasksRepository2() {
    }

    /** The filter data of the customers list in periodicity mode. */
    public FilterData getChatFilterData(AccountEntity account) {
        return FilterData.of(account);
    }

    /** The filter data of the customers list in segments mode. */
    public FilterData getCustomerFilterData(AccountEntity account) {
        return FilterData.of(account);
    }
}
