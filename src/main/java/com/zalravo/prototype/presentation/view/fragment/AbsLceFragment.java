package com.zalravo.prototype.presentation.view.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;

import app.chat.icons.ResourceUtils;
import app.chat.icons.ToastUtils;
import app.view.BaseView;

import butterknife.BindView;

import com.zalravo.prototype.presentation.core.view.view_model.PreparebleModel;
import com.zalravo.prototype.presentation.view.customviews.TextView;
import com.obviren.mobile.R;

/**
 * A load-content-error screen: the frame layout (getFilteredLayoutId) holds the loading,
 * no-connection and nothing-found views, and the screen's own layout (getLayoutId) goes into its
 * content placeholder. The views are bound in onBindViews (subclasses bind with ButterKnife, whose
 * binding fills these fields too) and set up in setupViews.
 *
 * @param <M> the model the screen shows
 */
public abstract class AbsLceFragment<M extends PreparebleModel> extends Fragment implements BaseView<M> {
    @BindView(R.id.progress)
    public ProgressBar progress;
    @BindView(R.id.no_connection_error_layout)
    public View noConnection;
    @BindView(R.id.network_exception_retry)
    public Button noConnectionButton;
    @BindView(R.id.space_placeholder)
    public View noData;
    @BindView(R.id.placeholder_description)
    public TextView noDataTitle;
    @BindView(R.id.placeholder_description_2)
    public TextView noDataDescription;
    @BindView(R.id.lce_container_le)
    public View containerLe;

    public M viewModel;

    private boolean contentShown;

    /**
     * The screen's own layout, put into the frame's content placeholder.
     */
    public abstract int getLayoutId();

    /**
     * The frame around the screen's layout, with the loading and error views.
     */
    public int getFilteredLayoutId() {
        return R.layout.lce_view;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(getFilteredLayoutId(), container, false);
        ViewStub contentStub = rootView.findViewById(R.id.content_placeholder);
        if (contentStub != null) {
            contentStub.setLayoutResource(getLayoutId());
            contentStub.inflate();
        }
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onBindViews(view);
        setupViews(view);
    }

    /**
     * Binds the views of the whole tree; subclasses bind theirs here.
     */
    public void onBindViews(View rootView) {
    }

    /**
     * Retry hides the error and loads again; the frame starts with every state view hidden.
     */
    public void setupViews(View rootView) {
        if (noConnectionButton != null) {
            noConnectionButton.setOnClickListener(v -> {
                hideView(noConnection);
                loadData();
            });
        }
        hideView(noConnection);
        hideView(noData);
        hideView(progress);
        hideView(containerLe);
    }

    public boolean isContentShown() {
        return contentShown;
    }

    @Override
    public void setData(M data) {
        this.viewModel = data;
    }

    @Override
    public void showPrefilledContent(M data) {
    }

    @Override
    public void showLoading() {
        contentShown = false;
        hideView(noConnection);
        hideView(noData);
        showView(progress);
        showView(containerLe);
    }

    @Override
    public void hideLoading() {
        hideView(progress);
    }

    @Override
    public void showContent() {
        contentShown = true;
        hideView(progress);
        hideView(containerLe);
    }

    /**
     * The list was emptied: the next load shows the full loading view again.
     */
    public void clearList() {
        contentShown = false;
    }

    public void showNoData() {
        contentShown = false;
        hideView(noConnection);
        hideView(progress);
        if (noDataDescription != null && getNothingFoundDescription() != null) {
            noDataDescription.setText(getNothingFoundDescription());
        }
        showView(noData);
        showView(containerLe);
    }

    /**
     * The text under the nothing-found title; null keeps the layout's own.
     */
    public String getNothingFoundDescription() {
        return null;
    }

    /**
     * TOAST and RESPONSE only show their message (onlyToast); the others change the state views.
     */
    @Override
    public void showError(BaseView.ErrorType errorType) {
        boolean onlyToast = false;
        switch (errorType) {
            case NO_CONNECTION:
                contentShown = false;
                hideView(progress);
                hideView(noData);
                showView(noConnection);
                showView(containerLe);
                break;
            case NO_DATA:
                showNoData();
                break;
            case TOAST:
            case RESPONSE:
                onlyToast = true;
                showToast(errorType.getError());
                break;
            default:
                hideView(progress);
                showToast(null);
                break;
        }
        onErrorShown(errorType, onlyToast);
    }

    /**
     * Called after an error was shown.
     */
    public void onErrorShown(BaseView.ErrorType errorType, boolean onlyToast) {
    }

    @Override
    public void showToastString(String message) {
        showToast(message);
    }

    private void showToast(String message) {
        if (TextUtils.isEmpty(message)) {
            message = ResourceUtils.getString(R.string.error_general_description);
        }
        ToastUtils.showToast(message, getContext());
    }

    public void showView(View view) {
        if (view != null && view.getVisibility() != View.VISIBLE) {
            view.setVisibility(View.VISIBLE);
        }
    }

    public void hideView(View view) {
        if (view != null && view.getVisibility() != View.GONE) {
            view.setVisibility(View.GONE);
        }
    }
}
