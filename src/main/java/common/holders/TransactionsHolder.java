package common.holders;

import com.zalravo.prototype.presentation.modules.transaction.list.model.viewmodel.TransactionModel;

import java.util.List;

/**
 * A model holding the transactions (purchases) linked to it.
 */
public interface TransactionsHolder {

    List<TransactionModel> getTransactions();
}
