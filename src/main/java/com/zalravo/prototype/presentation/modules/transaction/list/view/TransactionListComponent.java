package com.zalravo.prototype.presentation.modules.transaction.list.view;

import app.mvp.PresenterView;
import app.transaction.presentation.TransactionListPresenter;
import app.transaction.state.TransactionContract;

import caltarex.di.DaggerAppComponent;

/**
 * The transaction list's component: builds its presenter once from the root component's
 * transaction source, mapper and model transfer repository. The list opens no other screen, so its
 * router only attaches to and detaches from the activity.
 */
public final class TransactionListComponent implements PresenterView<TransactionListPresenter> {
    private final TransactionListPresenter presenter;

    public TransactionListComponent(DaggerAppComponent appComponent) {
        presenter = new TransactionListPresenter(new TransactionContract() {
        }, appComponent.transactionSource(), appComponent.transactionMapper(), appComponent.modelTransferRepository());
    }

    @Override
    public TransactionListPresenter getPresenter() {
        return presenter;
    }
}
