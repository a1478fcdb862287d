/*
 * Finds MultiChooseFragment's search view, list and three buttons in the inflated view, and nulls
 * those fields again in unbind.
 */
package com.zalravo.prototype.presentation.view.fragment;

import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;

import app.binding.ViewFinder;

import butterknife.Unbinder;

import com.zalravo.prototype.presentation.view.customviews.searchview.SearchViewWithTag;
import com.obviren.mobile.R;

public class MultiChooseFragment_ViewBinding implements Unbinder {
    public MultiChooseFragment target;

    public MultiChooseFragment_ViewBinding(MultiChooseFragment target, View source) {
        this.target = target;

        // Each found view is stored straight into the fragment's field, which is why those fields
        // cannot be private.
        target.search = ViewFinder.findViewAsType(source, R.id.search, "field 'search'", SearchViewWithTag.class);
        target.recyclerView = ViewFinder.findViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);

        target.confirmBtn = ViewFinder.findViewAsType(source, R.id.btn_confirm, "field 'confirmBtn'", Button.class);
        target.cancelBtn = ViewFinder.findViewAsType(source, R.id.btn_cancel, "field 'cancelBtn'", Button.class);
        target.clearBtn = ViewFinder.findViewAsType(source, R.id.btn_clear, "field 'clearBtn'", Button.class);
    }

    @Override
    public void unbind() {
        MultiChooseFragment target = this.target;
        // A null target means unbind already ran, so a second call fails loudly instead of doing
        // nothing.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The target is released before its fields are cleared, so the binding keeps no reference
        // to the fragment afterwards.
        this.target = null;

        target.search = null;
        target.recyclerView = null;
        target.confirmBtn = null;
        target.cancelBtn = null;
        target.clearBtn = null;
    }
}
