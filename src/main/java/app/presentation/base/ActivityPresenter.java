/*
 * Sits between a screen's view and a presenter and acts as both. Most calls from the view side are
 * forwarded to the wrapped presenter, while finish, navigateTo and prefilled content go through
 * the navigation resolver. Setup runs in this order: initState runs the inherited onCreate chain,
 * which creates the resolver. Then attachView attaches the real view to this object and this
 * object, as the view, to the presenter.
 */
package app.presentation.base;

import android.os.Bundle;

import app.presenter.BasePresenter;
import app.mvp.LeadActivityPresenter;
import app.view.ActivityView;

import com.zalravo.prototype.presentation.core.view.view_model.ActivityModel;
import com.zalravo.prototype.presentation.core.view.view_model.EmptyViewModel;

public abstract class ActivityPresenter<D extends EmptyViewModel & ActivityModel, V extends ActivityView<D>,
    P extends LeadActivityPresenter<V, T>, VS extends BasePresenter<D, V>,
    T> extends NavigableView<D, V, P, VS>
    implements LeadActivityPresenter<V, T>,
    ActivityView<D> {

    public ActivityPresenter(P presenter, VS viewStateManager) {
        super(presenter, viewStateManager);
    }

    @Override
    public void setLoading(boolean loading) {
        presenter.setLoading(loading);
    }

    @Override
    public void finish() {
        // Goes through getNavigationResolver(), which is set only once onCreate has run; calling
        // this before initState hits a null resolver.
        getNavigationResolver().navigate(ActivityView::finish);
    }

    @Override
    public void getData() {
        presenter.getData();
    }

    @Override
    public caltarex.zi0.e<T> getDataObservable() {
        return presenter.getDataObservable();
    }

    @Override
    public void navigateTo(int emailId) {
        getNavigationResolver().navigate(view -> view.navigateTo(emailId));
    }

    @Override
    public void openScreen(androidx.fragment.app.FragmentActivity id, Bundle args) {
        presenter.openScreen(id, args);
    }

    @Override
    public void afterPause() {
        presenter.afterPause();
    }

    @Override
    public void onVisibilityChanged(boolean isVisible) {
        presenter.onVisibilityChanged(isVisible);
    }

    /**
     * As BaseMvpPresenter's: this object and the wrapped presenter are created from the saved state
     * and the screen's arguments.
     */
    @Override
    public void initState(Bundle args, Bundle savedInstanceState) {
        onCreate(savedInstanceState, args);
    }

    /**
     * The screen's view attaches to this object; the wrapped presenter drives this object as its
     * view.
     */
    @SuppressWarnings("unchecked")
    @Override
    public void bindView(ActivityView<?> view) {
        attachView((V) view);
    }

    @Override
    public void attachView(ActivityView<?> view, Bundle savedInstanceState) {
        bindView(view);
        // bindView runs first so this object holds the screen's view; the presenter is then given
        // this object, not the screen's view.
        presenter.attachView(this, savedInstanceState);
    }
}
