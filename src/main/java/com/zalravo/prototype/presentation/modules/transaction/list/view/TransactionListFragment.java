package com.zalravo.prototype.presentation.modules.transaction.list.view;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.transaction.view.TransactionView;

import com.zalravo.prototype.presentation.core.adapter.viewmodel.AbstractFlexibleItemViewModel;
import com.zalravo.prototype.presentation.core.view.fragment.AbsLceFragment;
import com.zalravo.prototype.presentation.di.ZalravoApp;
import com.zalravo.prototype.presentation.modules.transaction.list.model.viewmodel.TransactionViewModel;
import com.obviren.mobile.R;

import java.util.ArrayList;

/**
 * Lists one customer's transactions. The arguments carry the "id" under which the customer model
 * waits in ModelTransferRepository; the first page loads when the view is made, and scrolling to
 * the end asks for the next one.
 */
public class TransactionListFragment extends AbsLceFragment<TransactionListComponent, TransactionViewModel, TransactionView>
        implements TransactionView {
    public static final String TAG = TransactionListFragment.class.getSimpleName();

    public RecyclerView recyclerView;
    public eu.davidea.flexibleadapter.FlexibleAdapter<AbstractFlexibleItemViewModel> adapter;
    /**
     * Set while a next page is requested, so that scrolling at the end asks for it only once.
     */
    private boolean pageRequested;

    public static TransactionListFragment newInstance(Bundle args) {
        TransactionListFragment fragment = new TransactionListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public TransactionListComponent createComponent() {
        return new TransactionListComponent(ZalravoApp.getAppComponent());
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.fragment_transaction_list;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getComponent().getPresenter().onCreate(savedInstanceState, getArguments());
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView = view.findViewById(R.id.transaction_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new eu.davidea.flexibleadapter.FlexibleAdapter<>(new ArrayList<>());
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView rv, int dx, int dy) {
                if (dy > 0 && !pageRequested && !rv.canScrollVertically(1)) {
                    pageRequested = true;
                    getComponent().getPresenter().getNextPage();
                }
            }
        });
        getComponent().getPresenter().attachView(this);
        loadData();
    }

    @Override
    public void onDestroyView() {
        getComponent().getPresenter().detachView();
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        getComponent().getPresenter().onDestroy();
        super.onDestroy();
    }

    @Override
    public void loadData() {
        getComponent().getPresenter().update();
    }

    /**
     * The model holds every row loaded so far, so the adapter is given the whole list each time.
     */
    @Override
    public void setData(TransactionViewModel data) {
        super.setData(data);
        pageRequested = false;
        if (adapter != null) {
            adapter.updateDataSet(new ArrayList<>(data.getTransactionItems()));
        }
    }
}
