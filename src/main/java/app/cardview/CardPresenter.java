package app.cardview;

/**
 * Handed out by AppComponent.cardPresenter(); nothing calls any member of it, so it has none.
 */
public class CardPresenter {
}
