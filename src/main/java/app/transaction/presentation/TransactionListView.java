/*
 * Contract with two operations: update reloads the transactions, and getNextPage appends another
 * page.
 */
package app.transaction.presentation;

import app.mvp.BaseContract;
import app.transaction.state.TransactionContract;
import app.transaction.view.TransactionView;

public interface TransactionListView extends BaseContract<TransactionContract, TransactionView> {
    void getNextPage();
    void update();
}
