package app.transaction.view;

import app.view.BaseView;

import com.zalravo.prototype.presentation.modules.transaction.list.model.viewmodel.TransactionViewModel;

/**
 * The screen that lists a customer's transactions.
 */
public interface TransactionView extends BaseView<TransactionViewModel> {
}
