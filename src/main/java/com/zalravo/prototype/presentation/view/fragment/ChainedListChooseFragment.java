package com.zalravo.prototype.presentation.view.fragment;

import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.zalravo.prototype.presentation.view.customviews.Button;
import com.zalravo.prototype.presentation.view.customviews.searchview.SearchViewWithTag;

/**
 * Named by AppComponent2; its other callers are not in the build yet, so it has only the views
 * its checked-in binding (ChainedListChooseFragment_ViewBinding) fills.
 */
public class ChainedListChooseFragment {
    public RelativeLayout container;
    public RecyclerView recyclerView;
    public SearchViewWithTag search;
    public Button clearBtn;
    public ProgressBar progressBar;
}
