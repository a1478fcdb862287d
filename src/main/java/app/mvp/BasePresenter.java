package app.mvp;

import android.os.Bundle;

import app.navigation.Router;
import app.view.BaseView;

import com.zalravo.prototype.presentation.core.view.view_model.EmptyViewModel;

/**
 * A presenter that owns a router and builds its screen's view model. On create the view model is
 * made from the screen's arguments together with its saved state (the saved values win), so a
 * restored screen gets back what onSaveInstanceState wrote.
 *
 * @param <R>  the router
 * @param <VM> the view model
 * @param <V>  the view
 */
public abstract class BasePresenter<R extends Router, VM extends EmptyViewModel, V extends BaseView<VM>>
        extends app.list.presentation.BasePresenter<V, VM> implements BaseContract<R, V> {

    public R router;
    public VM viewModel;

    public BasePresenter(R router) {
        this.router = router;
    }

    public abstract VM createViewModel(Bundle arguments);

    @Override
    public R getRouter() {
        return router;
    }

    @Override
    public void onCreate(Bundle savedState, Bundle arguments) {
        Bundle bundle = new Bundle();
        if (arguments != null) {
            bundle.putAll(arguments);
        }
        if (savedState != null) {
            bundle.putAll(savedState);
        }
        viewModel = createViewModel(bundle);
    }

    /**
     * Takes the view model back as it was kept for a recreated screen.
     */
    public void restoreViewModel(VM viewModel) {
        this.viewModel = viewModel;
    }

    /**
     * Reads the presenter's state back from the screen's arguments and saved bundle; the view model is already
     * made from both in onCreate, so the base presenter keeps nothing more.
     */
    public void restoreState(Bundle arguments, Bundle savedState) {
    }

    /**
     * The error goes through onError's default handling.
     */
    public void handleError(Throwable error) {
        onError(error);
    }
}
