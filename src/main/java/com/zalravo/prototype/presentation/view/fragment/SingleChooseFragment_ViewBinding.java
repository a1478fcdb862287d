/*
 * Binds the four view fields of a SingleChooseFragment from a root view and nulls them again
 * later. The constructor looks up each id with Utils.findRequiredViewAsType, which throws when a
 * view is missing or has another type. unbind may run only once.
 */
package com.zalravo.prototype.presentation.view.fragment;

import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import butterknife.Unbinder;

import com.zalravo.prototype.presentation.view.customviews.searchview.SearchViewWithTag;
import com.obviren.mobile.R;

public class SingleChooseFragment_ViewBinding implements Unbinder {
    /**
     * unbind sets this to null, and that is how a second unbind is detected and rejected with
     * IllegalStateException.
     */
    public SingleChooseFragment target;

    public SingleChooseFragment_ViewBinding(SingleChooseFragment target, View source) {
        this.target = target;

        target.search = Utils.findRequiredViewAsType(source, R.id.search, "field 'search'", SearchViewWithTag.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        target.cancelBtn = Utils.findRequiredViewAsType(source, R.id.btn_cancel, "field 'cancelBtn'", Button.class);
        target.clearBtn = Utils.findRequiredViewAsType(source, R.id.btn_clear, "field 'clearBtn'", Button.class);
    }

    @Override
    public void unbind() {
        SingleChooseFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.search = null;
        target.recyclerView = null;
        target.cancelBtn = null;
        target.clearBtn = null;
    }
}
