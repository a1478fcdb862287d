/*
 * Base fragment that inflates a subclass content layout into the shared lce_view frame and
 * switches its progress, no-connection and no-data views. onCreateView fills the content stub, and
 * setupViews hides all state views and wires the retry button. In onActivityCreated the
 * component's presenter, if it is a child presenter, is linked to the hosting activity's
 * presenter. Presenter calls to showLoading, showError and showContent change visibility through
 * the activity's UI thread, and only while the fragment has an activity. subscriptions is
 * recreated in onCreate and cleared on each pause, and the router is attached on resume and
 * detached on detach.
 */
package com.zalravo.prototype.presentation.core.view.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.ProgressBar;

import rx.subscriptions.CompositeSubscription;

import app.mvp.ParentFragment;
import app.mvp.PresenterProvider;
import app.mvp.PresenterView;
import app.mvp.BaseContract;
import app.presenter.BasePresenter2;
import app.presenter.ChildPresenter;
import app.navigation.Router;
import app.chat.icons.ResourceUtils;
import app.chat.icons.ToastUtils;
import app.view.BaseView;

import butterknife.BindView;

import com.zalravo.prototype.presentation.core.view.view_model.PreparebleModel;
import com.zalravo.prototype.presentation.view.customviews.TextView;
import com.obviren.mobile.R;

/**
 * Базовый класс для фрагментов LEM.
 *
 * @param <C> Class of controller
 * @param <M> Data model for view
 * @param <V> View
 */
public abstract class AbsLceFragment<C extends PresenterView, M extends PreparebleModel, V extends BaseView<M>> extends ParentFragment<C, V> implements BaseView<M> {
    /**
     * Any of these may be null when the layout omits it; showView and hideView skip null views.
     */
    @BindView(R.id.progress)
    public ProgressBar progress;
    @BindView(R.id.no_connection_error_layout)
    public View noConnection;
    @BindView(R.id.network_exception_retry)
    public Button noConnectionButton;
    @BindView(R.id.placeholder_description_2)
    public TextView noDataDescription;
    @BindView(R.id.placeholder_description)
    public TextView noDataTitle;
    @BindView(R.id.space_placeholder)
    public View noData;
    @BindView(R.id.lce_view_container)
    public View parentViewContainer;
    @BindView(R.id.lce_container_le)
    public View containerLe;
    public M data;

    public View placeholderView;
    /**
     * Created in onCreate; onPause clears it, which unsubscribes every member while the composite
     * stays usable for later additions.
     */
    public CompositeSubscription subscriptions;

    private void setupNoConnection() {
        hideView(noConnection);
        if (noConnectionButton != null) {
            // Retry reloads through the subclass loadData, then hides the state container so the
            // presenter can show the next state.
            noConnectionButton.setOnClickListener(v -> {
                loadData();
                hideContentViews();
            });
        }
    }

    private void setupNoData() {
        hideView(noData);
        // Relies on the fragment being attached, since getActivity() is used without a check; the
        // title gets the list placeholder text on the UI thread.
        getActivity().runOnUiThread(() -> {
            noDataTitle.setText(ResourceUtils.getString(R.string.lead_list_placeholder_text));
        });
    }

    /**
     * Runs after the view is inflated; each state view and its container start hidden.
     */
    @Override
    public void setupViews(View view) {
        super.setupViews(view);
        setupNoConnection();
        hideProgressBar();
        setupNoData();
        hideView(containerLe);
    }

    @Override
    public int getFragmentLayoutId() {
        return R.layout.lce_view;
    }

    @Override
    public void onViewInflated(View view) {
        super.onViewInflated(view);
    }

    public abstract int getContentLayoutId();

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The component presenter is cast to BasePresenter2; a child presenter is linked to the
        // parent only when the host context supplies a presenter.
        BasePresenter2 presenter = (BasePresenter2) getComponent().getPresenter();
        if (presenter instanceof ChildPresenter) {
            Context context = getContext();
            if (context instanceof PresenterProvider) {
                ((ChildPresenter) presenter).attachParent(((PresenterProvider) context).getPresenter());
            }

        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        subscriptions = new CompositeSubscription();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // The content stub is only inflated when the superclass produced a view.
        if (view == null) {
            return null;
        }
        ViewStub viewStub = (ViewStub) view.findViewById(R.id.content_placeholder);
        if (viewStub != null) {
            viewStub.setLayoutResource(getContentLayoutId());
            placeholderView = viewStub.inflate();
        }

        return view;
    }

    private void hideProgressBar() {
        hideView(progress);
    }

    private void onDataReady() {

    }

    /**
     * Example: data null or empty shows the no-data view; otherwise onDataReady runs, which does
     * nothing here.
     */
    private void updateEmptyState() {
        if (!hasData()) {
            showNoData();
        } else {
            onDataReady();
        }
    }

    public final boolean hasData() {
        return data != null && !data.isEmpty();
    }

    @Override
    public void hideLoading() {
        hideLoadingIndicator();
    }

    @Override public void setData(M data) {
        this.data = data;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Undoes the router attach done in onResume, only for BaseContract presenters with a
        // router.
        BasePresenter2 presenter = (BasePresenter2) getComponent().getPresenter();
        if (presenter instanceof BaseContract) {
            Router router = ((BaseContract)presenter).getRouter();
            if (router != null) {
                router.detach();
            }
        }
    }

    @Override
    public void onPause() {
        subscriptions.clear();
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        BasePresenter2 presenter = (BasePresenter2) getComponent().getPresenter();
        if (presenter instanceof BaseContract) {
            Router router = ((BaseContract)presenter).getRouter();
            if (router != null) {
                router.attach(getActivity());
            }
        }
    }

    @Override
    public void showPrefilledContent(M data) {

    }

    @Override
    public void showError(BaseView.ErrorType errorType) {
        // Unlike the activity version, GENERAL shows a general toast instead of the empty-data
        // check, and any other type, such as NO_RIGHT, is ignored.
        switch (errorType) {
            case NO_DATA:
                updateEmptyState();
                break;

            case GENERAL:
                showToastString(ResourceUtils.getString(R.string.error_general_description));
                break;
            case NO_CONNECTION:
                showConnectionError();
                break;
            case RESPONSE:
            case TOAST:
                showToastError(errorType.getError());
                break;
        }
    }

    private void showToastError(String error) {
        if (TextUtils.isEmpty(error)) {
            error = ResourceUtils.getString(R.string.error_general_description);
        }
        // After detach there is no activity, so the toast is dropped instead of posted.
        if (getActivity() != null) {
            String finalError = error;
            getActivity().runOnUiThread(() -> ToastUtils.showToast(finalError, getContext()));
        }
    }

    /**
     * Hides the other state views and reveals noData inside its container.
     */
    public void showNoData() {
        hideView(noConnection);
        hideView(progress);
        showView(noData);
        showView(containerLe);
    }

    private void showConnectionError() {
        showConnectionErrorViews();
    }

    public void showConnectionErrorViews() {
        hideView(progress);
        hideView(noData);
        showView(noConnection);
        showView(containerLe);
    }

    @Override
    public void showToastString(String message) {
        // Shows the toast directly, without switching to the UI thread as showToastError does.
        ToastUtils.showToast(message, getContext());
    }

    @Override
    public void showLoading() {
        showLoadingViews();
    }

    /**
     * Clears any error or empty view first, so progress appears alone in the container.
     */
    public void showLoadingViews() {
        hideView(noConnection);
        hideView(noData);
        showView(progress);
        showView(containerLe);
    }

    @Override
    public void showContent() {
        // Hides only the state container, which uncovers the content view beneath it.
        hideContentViews();
    }

    public void hideContentViews() {
        hideView(containerLe);
    }

    public void hideLoadingIndicator() {
        hideView(progress);
    }

    public void hideConnectionError() {
        hideView(noConnection);
    }

    public void showView(View view) {
        // Does nothing when the view is null, the fragment has no activity, or the view is already
        // visible.
        if (view != null && getActivity() != null && view.getVisibility() != View.VISIBLE) {
            getActivity().runOnUiThread(() -> view.setVisibility(View.VISIBLE));
        }
    }

    public void hideView(View view) {
        if (view != null && getActivity() != null && view.getVisibility() != View.GONE) {
            getActivity().runOnUiThread(() -> view.setVisibility(View.GONE));
        }
    }
}
