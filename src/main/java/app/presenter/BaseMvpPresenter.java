package app.presenter;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import app.mvp.BasePresenter;
import app.mvp.LeadActivityPresenter;
import app.navigation.Router;
import app.view.ActivityView;
import app.view.BaseView;

import com.zalravo.prototype.presentation.core.view.view_model.EmptyViewModel;

/**
 * An activity screen's presenter: a router, a view model and a view (BasePresenter), plus the data
 * the screen shows, handed on through getDataObservable as it is published. Loading shows and hides
 * the view's progress.
 *
 * @param <R>  the router
 * @param <VM> the view model
 * @param <V>  the view
 * @param <T>  the data the screen shows
 */
public abstract class BaseMvpPresenter<R extends Router, VM extends EmptyViewModel, V extends BaseView<VM>, T>
        extends BasePresenter<R, VM, V> implements LeadActivityPresenter<V, T> {

    public final caltarex.rj0.a<T> dataSubject = caltarex.rj0.a.i1();

    public boolean loading;

    /** Where the presenter's requests run, and where their results come back to the view. */
    public rx.Scheduler ioScheduler = rx.schedulers.Schedulers.io();
    public rx.Scheduler mainScheduler = rx.android.schedulers.AndroidSchedulers.mainThread();

    public BaseMvpPresenter(R router) {
        super(router);
    }

    /**
     * Hands the screen's data to those watching getDataObservable.
     */
    public void publishData(T data) {
        dataSubject.onNext(data);
    }

    @Override
    public caltarex.zi0.e<T> getDataObservable() {
        return dataSubject;
    }

    @Override
    public void setLoading(boolean loading) {
        this.loading = loading;
        if (view == null) return;
        if (loading) {
            view.showLoading();
        } else {
            view.hideLoading();
        }
    }

    /**
     * Opens nothing by default; a screen that leads on opens its next screen here.
     */
    @Override
    public void openScreen(FragmentActivity activity, Bundle args) {
    }

    @SuppressWarnings("unchecked")
    @Override
    public void bindView(ActivityView<?> view) {
        attachView((V) view);
    }

    /**
     * The view model is made from the arguments and the saved state (BasePresenter.onCreate), then
     * the presenter reads its own state back from both, the saved values winning.
     */
    @Override
    public void initState(Bundle args, Bundle savedInstanceState) {
        onCreate(savedInstanceState, args);
        Bundle state = new Bundle();
        if (args != null) {
            state.putAll(args);
        }
        if (savedInstanceState != null) {
            state.putAll(savedInstanceState);
        }
        restoreState(state, null);
    }

    @Override
    public void attachView(ActivityView<?> view, Bundle savedInstanceState) {
        bindView(view);
        this.view.setData(viewModel);
        this.view.loadData();
    }

    /**
     * Nothing to do by default once the screen's pause has been handled.
     */
    @Override
    public void afterPause() {
    }

    /**
     * Reads the presenter's state back from the saved bundles; the base presenter keeps none.
     */
    public void restoreState(Bundle savedState, Bundle persistentState) {
    }

    /**
     * Takes back a view model the screen held before; the base presenter keeps the one it made.
     */
    public void restoreViewModel(VM model) {
    }

    /**
     * The screen was shown or hidden; nothing to do by default.
     */
    @Override
    public void onVisibilityChanged(boolean isVisible) {
    }

    /**
     * The screen's tab changed; nothing to do by default.
     */
    public void onTabChanged(int tab) {
    }

    /**
     * An interactor's error goes through the presenter's error handling.
     */
    public void onInteractorError(Throwable error) {
        handleError(error);
    }

    /**
     * Called once the host activity has restored its state; nothing to do by default.
     */
    public void onStateRestored(FragmentActivity hostActivity, Bundle savedInstanceState) {
    }
}
