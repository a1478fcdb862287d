/*
 * Adds a NavigationResolver built on the state controller, created at the start of onCreate and
 * kept in step with the view. Attaching a view also attaches it to the resolver, and detaching
 * detaches it. showPrefilledContent is sent through the resolver rather than straight to the view.
 * Attach, detach and resolver lookup are synchronized on this object, so they cannot interleave
 * across threads.
 */
package app.presentation.base;

import android.os.Bundle;

import app.delegates.NavigationResolver;
import app.presenter.BasePresenter2;
import app.view.BaseView;
import app.viewstate.Reloadable;
import app.viewstate.StateController;
import app.viewstate.ViewSaver;

import com.zalravo.prototype.presentation.core.view.view_model.EmptyViewModel;

import java.io.Serializable;

public class NavigableView<D extends EmptyViewModel, V extends BaseView<D>, P extends BasePresenter2<V>, VS extends StateController<D, V> & Reloadable & ViewSaver<V, Serializable>> extends DataDeliveringView<D, V, P, VS> {

    public NavigationResolver<V> navigationResolver;

    public NavigableView(P presenter, VS viewStateManager) {
        super(presenter, viewStateManager);
    }

    @Override
    public synchronized void detachView() {
        super.detachView();
        // The null check covers attach or detach calls made before onCreate has created the
        // resolver.
        if (navigationResolver != null) {
            navigationResolver.detach();
        }
    }

    @Override
    public synchronized void attachView(V view) {
        super.attachView(view);
        if (navigationResolver != null) {
            navigationResolver.attach(view);
        }
    }

    /**
     * Each call replaces the resolver, and a view attached earlier is not attached to the new one.
     */
    public void createNavigationResolver() {
        navigationResolver = new NavigationResolver<>(stateController);
    }

    public synchronized NavigationResolver<V> getNavigationResolver() {
        return navigationResolver;
    }

    @Override
    public void showPrefilledContent(D data) {
        getNavigationResolver().navigate(view -> view.showPrefilledContent(data));
    }

    @Override
    public void onCreate(Bundle savedInstanceState, Bundle viewState) {
        // Created before super.onCreate so the resolver exists for the rest of creation;
        // navigation calls made before onCreate would find it null.
        createNavigationResolver();
        super.onCreate(savedInstanceState, viewState);
    }
}
