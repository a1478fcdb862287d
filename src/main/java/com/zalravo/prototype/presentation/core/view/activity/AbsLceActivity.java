/*
 * Runs an activity that puts a subclass's content layout inside a shared frame (lce_view) holding
 * progress, no-connection and no-data views, and switches which of them is visible. initViews
 * inflates the content stub, binds views and hides the state views. onCreate sets up the injected
 * presenter from intent extras and saved state and attaches it. The presenter's calls to
 * showLoading, showError and showContent then show or hide the state views inside containerLe.
 * Lifecycle calls are passed on to the presenter, and a router is attached in onResume and
 * detached in onPause.
 */
package com.zalravo.prototype.presentation.core.view.activity;

import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.ProgressBar;

import rx.subscriptions.CompositeSubscription;

import app.activity.BaseActivity;
import app.persistence.HasActivityPresenter;
import app.mvp.BaseContract;
import app.mvp.LeadActivityPresenter;
import app.navigation.Router;
import app.chat.icons.ResourceUtils;
import app.chat.icons.ToastUtils;
import app.view.ActivityView;
import app.view.BaseView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalravo.prototype.presentation.core.view.view_model.PreparebleModel;
import com.zalravo.prototype.presentation.di.ZalravoApp;
import com.obviren.mobile.R;

import javax.inject.Inject;

/**
 * Базовая Activity с LE(M)-компонентом
 *
 * @param <P> Presenter
 * @param <M> Model
 * @param <V> View для Presenter
 * @param <D> Data
 */
public abstract class AbsLceActivity<P extends LeadActivityPresenter<V, D>, M extends PreparebleModel & Parcelable, V extends ActivityView<M>, D>
        extends BaseActivity implements ActivityView<M>, HasActivityPresenter<P> {
    /**
     * Binding uses findViewById or optional lookups, so any of these can be null when a layout
     * leaves the view out; hideView and showView skip null views.
     */
    @BindView(R.id.progress)
    public ProgressBar progress;
    @BindView(R.id.no_connection_error_layout)
    public View noConnection;
    @BindView(R.id.network_exception_retry)
    public Button noConnectionButton;
    @BindView(R.id.space_placeholder)
    public View noData;
    @BindView(R.id.lce_view_container)
    public View parentViewContainer;
    @BindView(R.id.lce_container_le)
    public View containerLe;
    /**
     * Last model given to setData; hasData counts both null and an empty model as no data.
     */
    public M data;

    public View placeholderView;
    public CompositeSubscription subscriptions = new CompositeSubscription();
    /**
     * Starts with the error layout hidden and makes the retry button reload through loadData,
     * which asks the presenter for data.
     */
    public final void setupNoConnection() {
        hideView(noConnection);
        if (noConnectionButton != null) {
            noConnectionButton.setOnClickListener(v -> loadData());
        }
    }

    @Override
    public int getActivityLayoutId() {
        return R.layout.lce_view;
    }

    public abstract int getContentLayoutId();

    @Override
    public View getContainerView() {
        return parentViewContainer;
    }

    @Override
    public void initViews() {
        // The stub is replaced before ButterKnife.bind, so fields whose views are in the subclass
        // content layout can be found; once inflated, a ViewStub leaves the hierarchy, so a second
        // lookup returns null and the step is skipped.
        ViewStub viewStub = (ViewStub) findViewById(R.id.content_placeholder);
        if (viewStub != null) {
            viewStub.setLayoutResource(getContentLayoutId());
            placeholderView = viewStub.inflate();
        }
        ButterKnife.bind(this);
        setupNoConnection();
        // Every state view starts hidden, so none appears until the presenter reports a state.
        dismissProgress();
        hideNoData();
        hideView(containerLe);
        setupBackground();
    }

    public void setupBackground() {
        if (parentViewContainer != null) {
            parentViewContainer.setBackgroundColor(getResources().getColor(R.color.backgroundColor));
        }
    }

    @Inject
    public P presenter;

    @Override
    public P getPresenter() {
        return presenter;
    }

    /**
     * The presenter must already be injected; initState runs before attachView so the presenter
     * holds its restored state when the view attaches.
     */
    public void initPresenter(Bundle savedInstanceState) {
        presenter.initState(getIntent().getExtras(), savedInstanceState);
        presenter.attachView(this, savedInstanceState);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initPresenter(savedInstanceState);
    }

    @Override
    public void onInject() {
        super.onInject();
        // Links the presenter to this view once the superclass injection step has run.
        presenter.bindView(this);
    }

    public void hideProgress() {
        hideView(progress);
    }

    public final void dismissProgress() {
        hideView(progress);
    }

    /**
     * Example: data null, or isEmpty() true, shows the no-data view; otherwise onDataPresent runs,
     * and it does nothing here.
     */
    public void checkDataState() {
        if (!hasData()) {
            showNoData();
        } else {
            onDataPresent();
        }
    }

    public final boolean hasData() {
        return data != null && !data.isEmpty();
    }

    public final void hideNoData() {
        hideView(noData);
    }

    public final void onDataPresent() {

    }

    public void hideContentViews() {
        hideView(containerLe);
        hideView(noConnection);
        hideView(noData);
    }

    /**
     * Presenter onPause runs before afterPause; the router is detached only when the presenter
     * implements BaseContract and returns a router, the pair of the attach in onResume.
     */
    @Override
    public void onPause() {
        super.onPause();
        presenter.onPause();
        presenter.afterPause();
        if (presenter instanceof BaseContract) {
            Router router = ((BaseContract)presenter).getRouter();
            if (router != null) {
                router.detach();
            }
        }
    }

    @Override
    public void hideLoading() {
        hideProgress();
    }

    @Override
    public void loadData() {
        presenter.getData();
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.onResume();
        if (presenter instanceof BaseContract) {
            Router router = ((BaseContract)presenter).getRouter();
            if (router != null) {
                router.attach(this);
            }
        }
    }

    @Override
    public void setData(M data) {
        this.data = data;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // The presenter writes its state into outState before the superclass saves the bundle.
        presenter.onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void showPrefilledContent(M data) {

    }

    @Override
    public void showError(BaseView.ErrorType errorType) {
        // NO_DATA and GENERAL fall back to the empty-data check, NO_CONNECTION shows the retry
        // layout, RESPONSE and TOAST show the error text as a toast.
        switch (errorType) {
            case NO_DATA:
            case GENERAL:
                checkDataState();
                break;
            case NO_CONNECTION:
                showConnectionError();
                break;
            case RESPONSE:
            case TOAST:
                showToastError(errorType.getError());
                break;
            case NO_RIGHT:
                showToastError(errorType.getError());
                // Lack of rights shows the toast and then closes this activity.
                finish();
                break;
        }
    }

    /**
     * Hides the other state views and reveals noData together with its container.
     */
    public void showNoData() {
        hideView(noConnection);
        hideView(progress);
        showView(noData);
        showView(containerLe);
    }

    public void showConnectionError() {
        showConnectionErrorViews();
    }

    public void showConnectionErrorViews() {
        hideView(progress);
        hideView(noData);
        showView(noConnection);
        showView(containerLe);
    }

    public final void showToastError(String error) {
        // A null or empty message is replaced by the general error description.
        if (TextUtils.isEmpty(error)) {
            error = ResourceUtils.getString(R.string.error_general_description);
        }
        // Copied into a new local because the lambda needs an effectively final value.
        String finalError = error;
        runOnUiThread(() -> ToastUtils.showToast(finalError, ZalravoApp.getInstance()));
    }

    @Override
    public void showToastString(String message) {
        // Stores the message on the TOAST constant, which showError then reads back through
        // getError.
        BaseView.ErrorType.TOAST.setError(message);
        showError(BaseView.ErrorType.TOAST);
    }

    @Override
    public void showLoading() {
        showLoadingViews();
    }

    public void showLoadingViews() {
        showView(progress);
        showView(containerLe);
    }

    @Override
    public void showContent() {
        // Hides the container and both state views, then hands over to the showLoadedContent hook.
        hideContentViews();
        showLoadedContent();
    }

    /**
     * Called by showContent once the state views are hidden; screens set up their loaded content
     * here.
     */
    public void showLoadedContent() {
    }

    @Override
    public void finish() {
        // Presenter onDestroy runs after super.finish; the null check covers finish being called
        // before injection.
        super.finish();
        if (presenter != null) {
            presenter.onDestroy();
        }
    }

    /**
     * Skips null views and views already GONE; runOnUiThread runs the change at once on the main
     * thread and posts it from any other thread.
     */
    private void hideView(View view) {
        if (view != null && view.getVisibility() != View.GONE) {
            runOnUiThread(() -> view.setVisibility(View.GONE));
        }
    }

    private void showView(View view) {
        if (view != null && view.getVisibility() != View.VISIBLE) {
            runOnUiThread(() -> view.setVisibility(View.VISIBLE));
        }
    }
}
