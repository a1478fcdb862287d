package app.presenter;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import app.mvp.BasePresenter;
import app.mvp.LeadActivityPresenter;
import app.navigation.Router;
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

    /**
     * Reads the presenter's state back from the saved bundles; the base presenter keeps none.
     */
    public void restoreState(Bundle savedState, Bundle persistentState) {
    }

    /**
     * Called once the host activity has restored its state; nothing to do by default.
     */
    public void onStateRestored(FragmentActivity hostActivity, Bundle savedInstanceState) {
    }
}
