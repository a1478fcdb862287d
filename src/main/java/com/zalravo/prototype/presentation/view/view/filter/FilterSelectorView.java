/*
 * Sliding filter panel. It inflates a list with cancel and confirm buttons into itself, hands the
 * list a filter adapter and passes its hide-presets flag on to that adapter. Any scroll state
 * change hides the keyboard, forwards to an optional outside listener and clears focus. The
 * adapter must be set before setHidePresets or setOnCloseButtonClickListener, since both call it;
 * cancel closes the panel with an upward slide.
 */
package com.zalravo.prototype.presentation.view.view.filter;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import caltarex.filters.FilterFieldAdapter;
import common.listeners.FilterCloseListener;
import app.chat.icons.KeyboardUtils;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalravo.prototype.presentation.view.customviews.Button;
import com.obviren.mobile.R;

public class FilterSelectorView extends RelativeLayout {

    @BindView(R.id.recycler_view)
    public RecyclerView filterContainer;
    @BindView(R.id.btn_cancel)
    public Button cancelButton;
    @BindView(R.id.btn_confirm)
    public Button confirmButton;
    private RecyclerView.OnScrollListener onScrollListener;

    private FilterFieldAdapter adapter;

    private TranslateAnimation hideAnimation;
    private TranslateAnimation showAnimation;

    /**
     * Defaults to true and is copied into every adapter passed to setFilterAdapter, so a
     * replacement adapter gets the current value.
     */
    private boolean hidePresets;

    public FilterSelectorView(Context context) {
        super(context);
        init();
    }

    private void init() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        View content = inflater.inflate(R.layout.filter_dialog_layout, this, true);
        ButterKnife.bind(this, content);

        hidePresets = true;

        RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // The view's context is cast to Activity, so the panel must be created with an
                // activity context or this throws ClassCastException on the first scroll state
                // change.
                Activity context = (Activity) getContext();
                KeyboardUtils.hideKeyboardSoon(context);
                if (onScrollListener != null)
                    onScrollListener.onScrollStateChanged(recyclerView, newState);
                // Focus is cleared after the outside listener runs, so a field being edited loses
                // focus on each scroll state change, including when scrolling stops.
                View currentFocus = context.getCurrentFocus();
                if (currentFocus != null)
                    currentFocus.clearFocus();
            }
        };
        filterContainer.addOnScrollListener(scrollListener);
    }

    public void setFilterAdapter(FilterFieldAdapter adapter) {
        this.adapter = adapter;
        if (this.adapter != null) {
            this.adapter.setHidePresets(hidePresets);
        }
        filterContainer.setAdapter(this.adapter);
    }

    public void setHidePresets(boolean hidePresets) {
        this.hidePresets = hidePresets;
        this.adapter.setHidePresets(hidePresets);
    }

    public void setOnCloseButtonClickListener(FilterCloseListener listener) {
        adapter.setOnCloseListener(listener);
        // Confirm uses the adapter's own listener unchanged, while cancel first runs the adapter's
        // cancel listener and then slides the panel away over 500 ms.
        confirmButton.setOnClickListener(adapter.getConfirmClickListener());
        cancelButton.setOnClickListener(v -> {
            adapter.getCancelClickListener().onClick(v);
            startHideAnimation(500);
        });
    }

    public void startHideAnimation(int duration) {
        // The animation is built once from the position and height at the first call, then reused
        // with only its duration updated. Its end offset is minus the top plus the height: with a
        // y of 100 and a height of 400, the panel moves up 500 pixels, just past the parent's top.
        if (null == hideAnimation) {
            hideAnimation = new TranslateAnimation(0, 0, 0, -getY() - getHeight());
        }
        hideAnimation.setDuration(duration);
        startAnimation(hideAnimation);
        setVisibility(View.GONE);
    }

    public void startShowAnimation(int duration) {
        if (null == showAnimation) {
            showAnimation = new TranslateAnimation(0, 0, -getY() - getHeight(), 0);
        }
        showAnimation.setDuration(duration);
        startAnimation(showAnimation);
        setVisibility(View.VISIBLE);
    }

    public FilterSelectorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public FilterSelectorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public FilterSelectorView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    public void addItemDecoration(RecyclerView.ItemDecoration item) {
        filterContainer.addItemDecoration(item);
    }

    public boolean isHidePresets() {
        return hidePresets;
    }

    /**
     * Goes through the cancel button's listener, so once setOnCloseButtonClickListener has been
     * called it also runs the adapter's cancel handling and the hide animation.
     */
    public void performCancelClick() {
        cancelButton.performClick();
    }

    public void setOnScrollListener(RecyclerView.OnScrollListener l) {
        this.onScrollListener = l;
    }
}
