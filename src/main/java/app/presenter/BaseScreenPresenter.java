package app.presenter;

import android.os.Bundle;

import app.mvp.LeadActivityPresenter;
import app.navigation.Router;
import app.view.BaseView;

import com.zalravo.prototype.presentation.core.view.view_model.EmptyViewModel;

/**
 * A screen's presenter with a router and a screen model: on create the model comes from
 * getModel with the screen's arguments, and errors go through the base presenter's handling.
 *
 * @param <R> the router
 * @param <M> the screen model
 * @param <V> the view
 */
public abstract class BaseScreenPresenter<R extends Router, M extends EmptyViewModel, V extends BaseView<M>>
        extends app.list.presentation.BasePresenter<V, M> {

    public R currentRouter;
    public M screenModel;
    /** The presenter of the screen this one's view is shown in. */
    public LeadActivityPresenter<?, ?> activityPresenter;

    public BaseScreenPresenter(R router) {
        this.currentRouter = router;
    }

    /**
     * The screen model made from the arguments (or the saved state when there are none).
     */
    public abstract M getModel(Bundle bundle);

    public R getRouter() {
        return currentRouter;
    }

    /** The view while one is attached, else null. */
    public V getAttachedView() {
        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState, Bundle persistentState) {
        super.onCreate(savedInstanceState, persistentState);
        screenModel = getModel(persistentState != null ? persistentState : savedInstanceState);
    }

    public void attachActivityPresenter(LeadActivityPresenter<?, ?> activityPresenter) {
        this.activityPresenter = activityPresenter;
    }

    public void handleError(Throwable error) {
        onError(error);
    }
}
