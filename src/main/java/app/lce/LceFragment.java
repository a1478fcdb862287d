package app.lce;

import android.os.Bundle;
import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.chat.icons.ActivityUtils;
import app.mvp.PresenterView;
import app.presenter.BasePresenter2;
import app.view.BaseView;

import com.zalravo.prototype.presentation.core.view.fragment.AbsLceFragment;
import com.zalravo.prototype.presentation.core.view.view_model.PreparebleModel;

/**
 * An LCE screen whose whole layout (getLayoutRes) holds the LCE views and the placeholder that
 * takes the content layout (getContentLayoutRes). It binds its views in bindViews, pulls to
 * refresh where its layout has a swipe layout (getSwipeRefreshLayoutId), and gives the presenter
 * this view once the activity exists (onPresenterReady); the presenter is created with it and
 * follows its resume and pause.
 *
 * @param <C> the component, which hands out the presenter
 * @param <M> the model the screen shows
 * @param <V> the view the presenter drives (this fragment)
 */
public abstract class LceFragment<C extends PresenterView, M extends PreparebleModel, V extends BaseView<M>> extends AbsLceFragment<C, M, V> {
    /**
     * The model last set; the same as data.
     */
    public M viewModel;

    public SwipeRefreshLayout refreshLayout;

    public abstract int getLayoutRes();

    public abstract int getContentLayoutRes();

    /**
     * The id of the swipe layout in getLayoutRes; 0 for none.
     */
    public int getSwipeRefreshLayoutId() {
        return 0;
    }

    public int getStatusBarHeight() {
        return ActivityUtils.getStatusBarHeight(getActivity());
    }

    @Override
    public int getFragmentLayoutId() {
        return getLayoutRes();
    }

    @Override
    public int getContentLayoutId() {
        return getContentLayoutRes();
    }

    @Override
    public void onViewInflated(View view) {
        bindViews(view);
    }

    /**
     * Subclasses bind with ButterKnife, whose binding fills the LCE views of the base too.
     */
    public void bindViews(View contentView) {
    }

    @Override
    public void setupViews(View view) {
        super.setupViews(view);
        if (getSwipeRefreshLayoutId() != 0) {
            refreshLayout = view.findViewById(getSwipeRefreshLayoutId());
        }
        if (refreshLayout != null) {
            refreshLayout.setOnRefreshListener(this::loadData);
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        BasePresenter2 presenter = (BasePresenter2) getComponent().getPresenter();
        presenter.attachView((V) this);
        presenter.onCreate(savedInstanceState, getArguments());
        onPresenterReady(presenter);
    }

    @Override
    public void onResume() {
        super.onResume();
        ((BasePresenter2) getComponent().getPresenter()).onResume();
    }

    @Override
    public void onPause() {
        ((BasePresenter2) getComponent().getPresenter()).onPause();
        super.onPause();
    }

    /**
     * The presenter has this view (and its parent presenter where it has one).
     */
    public void onPresenterReady(BasePresenter2 presenter) {
    }

    @Override
    public void onDestroyView() {
        ((BasePresenter2) getComponent().getPresenter()).detachView();
        super.onDestroyView();
    }

    @Override
    public void setData(M data) {
        super.setData(data);
        viewModel = data;
    }

    @Override
    public void hideLoading() {
        super.hideLoading();
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(false);
        }
    }

    /**
     * Shows errorView in place of the content.
     */
    public void showLoadError(View errorView) {
        hideView(progress);
        hideView(noData);
        showView(errorView);
        showView(containerLe);
    }
}
