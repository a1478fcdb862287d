/*
 * Binds the container, list, search view, clear button and progress bar into
 * ChainedListChooseFragment. Each lookup throws when its id is missing or the view is of another
 * type. unbind nulls all five fields and the target, and a repeated unbind throws
 * IllegalStateException.
 */
package com.zalravo.prototype.presentation.view.fragment;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import butterknife.Unbinder;

import com.zalravo.prototype.presentation.view.customviews.Button;
import com.zalravo.prototype.presentation.view.customviews.searchview.SearchViewWithTag;
import com.obviren.mobile.R;

public final class ChainedListChooseFragment_ViewBinding implements Unbinder {
  public ChainedListChooseFragment target;

  public ChainedListChooseFragment_ViewBinding(ChainedListChooseFragment target, View source) {
    this.target = target;

    // The layout must contain all five ids, or binding stops at the first missing one.
    target.container = Utils.findRequiredViewAsType(source, R.id.choose_account_container, "field 'container'", RelativeLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.search = Utils.findRequiredViewAsType(source, R.id.search, "field 'search'", SearchViewWithTag.class);
    target.clearBtn = Utils.findRequiredViewAsType(source, R.id.btn_clear, "field 'clearBtn'", Button.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    ChainedListChooseFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.container = null;
    target.recyclerView = null;
    target.search = null;
    target.clearBtn = null;
    target.progressBar = null;
  }
}
