package app.presenter;

import app.navigation.Router;
import app.view.BaseView;

import com.zalravo.prototype.presentation.core.view.view_model.EmptyViewModel;

/**
 * A presenter with a router and a view model (BasePresenter) that works under the presenter of the
 * screen holding its view: that presenter is attached as its parent once both exist.
 *
 * @param <R>  the router
 * @param <VM> the view model
 * @param <V>  the view
 */
public abstract class ViewModelPresenter<R extends Router, VM extends EmptyViewModel, V extends BaseView<VM>>
        extends app.mvp.BasePresenter<R, VM, V> implements ChildPresenter<Object> {

    /** The presenter of the screen holding the view, once attached. */
    public Object parentPresenter;

    /** The ids of the sections whose headers changed. */
    private final caltarex.rj0.b<Integer> sectionChanges = caltarex.rj0.b.i1();

    public ViewModelPresenter(R router) {
        super(router);
    }

    @Override
    public void attachParent(Object parent) {
        parentPresenter = parent;
    }

    public VM getMViewModel() {
        return viewModel;
    }

    public Object getMvpActivityPresenter() {
        return parentPresenter;
    }

    public rx.subscriptions.CompositeSubscription getCompositeSubscription() {
        return subscriptions;
    }

    public caltarex.rj0.b<Integer> getSectionChanges() {
        return sectionChanges;
    }
}
