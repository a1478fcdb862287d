package app.presenter;

/**
 * A presenter that works under the presenter of its host screen: the host's presenter is handed
 * to it once both exist.
 *
 * @param <P> the parent presenter
 */
public interface ChildPresenter<P> {

    void attachParent(P parent);
}
