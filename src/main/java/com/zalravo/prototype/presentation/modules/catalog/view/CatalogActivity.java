/*
 * Hosts a single fragment through AbsSingleFragmentActivity by supplying the fragment instance and
 * the tag it is registered under.
 */
package com.zalravo.prototype.presentation.modules.catalog.view;

import androidx.fragment.app.Fragment;

import com.zalravo.prototype.presentation.core.view.activity.AbsSingleFragmentActivity;
import com.zalravo.prototype.presentation.modules.catalog.list.view.CatalogElementsListFragment;

public class CatalogActivity extends AbsSingleFragmentActivity {

    @Override
    public Fragment createFragment() {
        return null;
    }

    @Override
    public String getFragmentTag() {
        // The tag reuses CatalogElementsListFragment's TAG constant rather than one of this
        // activity's own.
        return CatalogElementsListFragment.TAG;
    }

}
