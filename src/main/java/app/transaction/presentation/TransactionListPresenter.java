/*
 * Loads a customer's transactions into a TransactionViewModel and pages through them.
 * createViewModel builds the view model around a base model taken from ModelTransferRepository by
 * the bundle's id, and both loads read that base model's id. update replaces the item list under a
 * loading indicator, while getNextPage appends without one. Both run the returned map through
 * TransactionMapper and wrap each model in a list item.
 */
package app.transaction.presentation;

import android.os.Bundle;

import app.mvp.BasePresenter;
import app.transactions.TransactionMapper;
import app.transactions.TransactionSource;
import app.transactions.TransactionData;
import app.transaction.state.TransactionContract;
import app.transaction.view.TransactionView;
import app.network.rx.RxTransformers;

import com.zalravo.prototype.data.util.ModelTransferRepository;
import com.zalravo.prototype.presentation.core.adapter.viewmodel.AbstractFlexibleItemViewModel;
import com.zalravo.prototype.presentation.modules.transaction.list.model.viewmodel.TransactionFlexibleItemViewModel;
import com.zalravo.prototype.presentation.modules.transaction.list.model.viewmodel.TransactionModel;
import com.zalravo.prototype.presentation.modules.transaction.list.model.viewmodel.TransactionViewModel;

import java.util.List;
import java.util.Map;

public final class TransactionListPresenter extends BasePresenter<TransactionContract, TransactionViewModel, TransactionView> implements TransactionListView {
    public TransactionSource transactionDataSource;
    public TransactionMapper transactionMapper;
    public final ModelTransferRepository modelTransferRepository;

    public TransactionListPresenter(TransactionContract iContract, TransactionSource transactionDataSource, TransactionMapper transactionMapper, ModelTransferRepository modelTransferRepository) {
        super(iContract);
        this.transactionDataSource = transactionDataSource;
        this.transactionMapper = transactionMapper;
        this.modelTransferRepository = modelTransferRepository;
    }

    public void addTransactions(Map<String, TransactionData> transactions) {
        // Items are added after any already in the list, in the order mapTransactions returns;
        // nothing is cleared here.
        List<TransactionModel> transactionModelList = transactionMapper.mapTransactions(transactions);
        List<AbstractFlexibleItemViewModel> flexibleItemViewModels = viewModel.getTransactionItems();
        TransactionFlexibleItemViewModel item;
        for (TransactionModel model : transactionModelList) {
            item = new TransactionFlexibleItemViewModel(model);
            flexibleItemViewModels.add(item);
        }
    }

    @Override
    public TransactionViewModel createViewModel(Bundle bundle) {
        TransactionViewModel viewModel = new TransactionViewModel();
        // The id stored under the key id selects which transferred model becomes the base model. A
        // null bundle throws a NullPointerException here.
        String id = bundle.getString("id");
        viewModel.setBaseModel(modelTransferRepository.getModelAndRemove(id));
        return viewModel;
    }

    @Override
    public void update() {
        subscriptions.add(
                transactionDataSource.getTransactions("customer_id", viewModel.getBaseModel().getId())
                        .i(RxTransformers.applySchedulers())
                        .i(RxTransformers.applyOpBeforeAndAfter(showLoadingAction, hideLoadingAction))
                        .i(RxTransformers.prepareModel(viewModel))
                        .z0(transactions -> {
                            // Clearing before adding makes update a full replacement rather than
                            // an append; the view then gets the whole model and switches to its
                            // content.
                            viewModel.getTransactionItems().clear();
                            addTransactions(transactions);
                            view.setData(viewModel);
                            view.showContent();
                        }, this::onError)
        );
    }

    @Override
    public void getNextPage() {
        subscriptions.add(
                transactionDataSource.getTransactionsPage("customer_id", viewModel.getBaseModel().getId())
                        .i(RxTransformers.applySchedulers())
                        .z0(transactions -> {
                            addTransactions(transactions);
                            view.setData(viewModel);
                            view.showContent();
                        }, this::onError)
        );
    }
}
