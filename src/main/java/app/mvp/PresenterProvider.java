package app.mvp;

/**
 * A host (usually an activity) whose presenter the screens it holds can reach, so their own
 * presenters can be linked to it as children.
 *
 * @param <P> the host's presenter
 */
public interface PresenterProvider<P> {

    P getPresenter();
}
