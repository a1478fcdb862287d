/*
 * Presenter base that also acts as a LoadingView, relaying each view call to the attached view and
 * dropping it while no view is attached. It keeps a numeric view state so refreshViewState can
 * replay loading or no-connection display onto the view. Lifecycle and restore calls are delegated
 * to the list presenter returned by getPresenter().
 */
package app.presentation.base2;

import android.content.Context;
import android.os.Bundle;

import app.list.presentation.BasePresenter;
import app.list.presentation.ListPresenterContract;

import com.zalravo.prototype.presentation.core.view.view_model.EmptyViewModel;
import com.zalravo.prototype.presentation.di.ZalravoApp;

import app.view.BaseView;
import caltarex.view.LoadingView;

import java.io.Serializable;

public abstract class BasePresenterView<VIEW extends LoadingView<DATA>, DATA extends EmptyViewModel> extends BasePresenter<VIEW, DATA> implements LoadingView<DATA>, Serializable {
    // 1 = loading, Integer.MIN_VALUE = no connection
    public int viewState = 0;

    @Override
    public void hideLoading() {
        setLoadingState(false);
    }

    @Override
    public void showLoading() {
        setLoadingState(true);
    }

    public boolean loadingFlag = false;

    public void setLoadingState(boolean isLoading) {
        // Showing loading records state 1 and replays it; hiding only calls the view's hideLoading
        // and leaves viewState unchanged, so only setViewState clears the stored state.
        if (isLoading) {
            setViewState(1);
        } else {
            if (view != null) view.hideLoading();
        }
    }

    public void refreshViewState() {
        if (view != null) {
            // A no-connection state shows the error and then still reaches the else branch, which
            // hides loading.
            if (viewState == Integer.MIN_VALUE) {
                view.showError(BaseView.ErrorType.NO_CONNECTION);
            }
            if (viewState == 1) {
                view.showLoading();
            } else {
                view.hideLoading();
            }
        }
    }

    @Override
    public Context getContext() {
        if (view != null) {
            return view.getContext();
        }
        // Used when no view is attached, so context requests still get an answer while detached.
        return ZalravoApp.getAppContext();
    }

    @Override
    public void loadData() {
        if (view != null) {
            view.loadData();
        }
    }

    @Override
    public void onDestroy() {
        // The list presenter is destroyed before the superclass teardown runs.
        getPresenter().onDestroy();
        super.onDestroy();
    }

    @Override
    public void setData(DATA data) {
        if (view != null) {
            view.setData(data);
        }
    }

    public void setViewState(int viewState) {
        this.viewState = viewState;
        refreshViewState();
    }

    @Override
    public void showContent() {
        if (view != null) {
            view.showContent();
        }
    }

    @Override
    public void showError(BaseView.ErrorType errorType) {
        if (view != null) {
            view.showError(errorType);
        }
    }

    @Override
    public void showPrefilledContent(DATA data) {
        if (view != null) {
            view.showPrefilledContent(data);
        }
    }

    @Override
    public void showToastString(String message) {
        if (view != null) {
            BaseView.ErrorType error = BaseView.ErrorType.TOAST;
            // setError writes onto the TOAST enum constant itself, so the message stays on that
            // shared constant until the next call replaces it.
            error.setError(message);
            view.showError(error);
        }
    }

    @Override
    public void restoreState(Bundle bundle) {
        getPresenter().restoreState(bundle);
    }

    public abstract ListPresenterContract getPresenter();
}
