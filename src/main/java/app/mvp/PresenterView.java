package app.mvp;

/**
 * What a screen's component hands its view: the presenter that drives it.
 *
 * @param <P> the presenter
 */
public interface PresenterView<P> {

    P getPresenter();
}
