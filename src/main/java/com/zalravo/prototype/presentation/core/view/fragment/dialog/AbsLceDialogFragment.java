package com.zalravo.prototype.presentation.core.view.fragment.dialog;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;

import androidx.fragment.app.DialogFragment;

import app.chat.icons.ResourceUtils;
import app.chat.icons.ToastUtils;
import app.mvp.PresenterView;
import app.presenter.BasePresenter2;
import app.view.BaseView;

import butterknife.BindView;

import com.zalravo.prototype.presentation.core.view.view_model.PreparebleModel;
import com.obviren.mobile.R;

/**
 * A dialog screen with its own component: the component is made on first use (createComponent),
 * the dialog's layout (getLayoutRes) is inflated, bound (bindAndInject, bindViews) and set up
 * (setupViews, onViewCreated(View)); then its presenter gets this view, onPresenterReady and the
 * "presenter ready" listener run, and the data loads unless the dialog already holds it.
 *
 * @param <C> the component, which hands out the presenter
 * @param <M> the model the dialog shows
 * @param <V> the view the presenter drives (this dialog)
 */
public abstract class AbsLceDialogFragment<C extends PresenterView, M extends PreparebleModel, V extends BaseView<M>> extends DialogFragment implements BaseView<M> {
    @BindView(R.id.progress)
    public ProgressBar progressView;
    @BindView(R.id.no_connection_error_layout)
    public View noConnection;
    @BindView(R.id.network_exception_retry)
    public Button noConnectionButton;

    public M viewModel;

    private C component;
    private OnPresenterReadyListener onPresenterReadyListener;

    /**
     * Told once the presenter of the dialog has its view.
     */
    public interface OnPresenterReadyListener {
        void onPresenterReady(BasePresenter2<?> presenter);
    }

    public abstract int getLayoutRes();

    public abstract C createComponent();

    public C getComponent() {
        if (component == null) {
            component = createComponent();
        }
        return component;
    }

    public void setOnPresenterReadyListener(OnPresenterReadyListener listener) {
        this.onPresenterReadyListener = listener;
    }

    /**
     * DialogFragment's style and theme; 0 takes the theme of the host.
     */
    public int getDefaultStyle() {
        return DialogFragment.STYLE_NORMAL;
    }

    public int getDialogTheme() {
        return 0;
    }

    public int getBackgroundColor() {
        return Color.WHITE;
    }

    /**
     * A menu for the options of the dialog; 0 for none.
     */
    public int getMenuRes() {
        return 0;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setStyle(getDefaultStyle(), getDialogTheme());
        getComponent();
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(getMenuRes() != 0);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(getBackgroundColor()));
        }
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(getLayoutRes(), container, false);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(getMenuRes(), menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindAndInject(view);
        setupViews(view);
        onViewCreated(view);
    }

    /**
     * Binds the views; a dialog that injects its fields from the component does it here too.
     */
    public void bindAndInject(View view) {
        bindViews(view);
    }

    /**
     * Subclasses bind with ButterKnife, whose binding fills the state views of this class too.
     */
    public void bindViews(View view) {
    }

    /**
     * Retry hides the error and loads again.
     */
    public void setupViews(View view) {
        if (noConnectionButton != null) {
            noConnectionButton.setOnClickListener(v -> {
                hideView(noConnection);
                loadData();
            });
        }
        hideView(noConnection);
    }

    /**
     * Runs once the views are bound and set up.
     */
    public void onViewCreated(View view) {
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Object presenter = getComponent().getPresenter();
        if (presenter instanceof BasePresenter2) {
            ((BasePresenter2<V>) presenter).attachView((V) this);
            onPresenterReady((BasePresenter2<?>) presenter);
        }
        if (viewModel == null) {
            loadData();
        } else {
            showContent();
        }
    }

    /**
     * The presenter has its view; tells the listener set with setOnPresenterReadyListener.
     */
    public void onPresenterReady(BasePresenter2<?> presenter) {
        if (onPresenterReadyListener != null) {
            onPresenterReadyListener.onPresenterReady(presenter);
        }
    }

    @Override
    public void onDestroyView() {
        Object presenter = getComponent().getPresenter();
        if (presenter instanceof BasePresenter2) {
            ((BasePresenter2<?>) presenter).detachView();
        }
        super.onDestroyView();
    }

    /**
     * Starts the presenter again with the dialog's arguments, after a connection error.
     */
    public void reload() {
        hideView(noConnection);
        showLoading();
        Object presenter = getComponent().getPresenter();
        if (presenter instanceof BasePresenter2) {
            ((BasePresenter2<?>) presenter).onCreate(null, getArguments());
        }
    }

    public void finish() {
        dismiss();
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
        showProgress();
    }

    public void showProgress() {
        hideView(noConnection);
        showView(progressView);
    }

    @Override
    public void hideLoading() {
        hideView(progressView);
    }

    @Override
    public void showContent() {
        hideView(progressView);
        hideView(noConnection);
    }

    /**
     * NO_CONNECTION goes to onConnectionError, NO_DATA shows the (empty) content, TOAST and
     * RESPONSE show their message, the others a general error.
     */
    @Override
    public void showError(BaseView.ErrorType errorType) {
        hideLoading();
        switch (errorType) {
            case NO_CONNECTION:
                onConnectionError();
                break;
            case NO_DATA:
                showContent();
                break;
            case TOAST:
            case RESPONSE:
                showToast(errorType.getError());
                break;
            default:
                showToast(null);
                break;
        }
    }

    public void onConnectionError() {
        showConnectionError();
    }

    public void showConnectionError() {
        hideView(progressView);
        showView(noConnection);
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
