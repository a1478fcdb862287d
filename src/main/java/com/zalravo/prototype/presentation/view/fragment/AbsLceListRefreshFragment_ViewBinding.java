/*
 * Fills AbsLceListRefreshFragment's searchContainer after the base binding has filled the shared
 * fields. findRequiredView throws when the layout lacks R.id.search_container.
 */
package com.zalravo.prototype.presentation.view.fragment;

import android.view.View;

import butterknife.internal.Utils;

import com.obviren.mobile.R;

public class AbsLceListRefreshFragment_ViewBinding extends AbsLceRefreshFragment_ViewBinding {
    public AbsLceListRefreshFragment target22;

    public AbsLceListRefreshFragment_ViewBinding(AbsLceListRefreshFragment target, View source) {
        super(target, source);

        this.target22 = target;

        target.searchContainer = Utils.findRequiredView(source, R.id.search_container, "field 'searchContainer'");
    }
}
