/*
 * Hosts a single transaction list fragment and hands it the launching intent's extras unchanged as
 * its arguments.
 */
package com.zalravo.prototype.presentation.modules.transaction.view;

import androidx.fragment.app.Fragment;

import com.zalravo.prototype.presentation.core.view.activity.AbsSingleFragmentActivity;
import com.zalravo.prototype.presentation.modules.transaction.list.view.TransactionListFragment;

public class TransactionsActivity extends AbsSingleFragmentActivity {

    @Override
    public String getFragmentTag() {
        return TransactionListFragment.TAG;
    }

    @Override
    public Fragment createFragment() {
        // getExtras() returns null when the intent carries no extras, and that null is passed
        // straight to newInstance.
        return TransactionListFragment.newInstance(getIntent().getExtras());
    }
}
