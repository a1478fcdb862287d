package app.viewstate;

import app.view.BaseView;

/**
 * Records what a screen shows (loading, content, error, data) while its view may be detached, and
 * replays it onto the view that attaches next.
 *
 * @param <D> the screen's data
 * @param <V> the view
 */
public interface StateController<D, V extends BaseView<D>> {

    /**
     * Shows the recorded state and data on the view.
     */
    void apply(V view);

    void setData(D data);

    D getData();

    void setStateShowContent();

    void setStateShowLoading();

    void setStateHideLoading();

    /**
     * shown is true when a view received the error at once; an error raised while detached is
     * kept for the next view.
     */
    void setStateShowError(BaseView.ErrorType errorType, boolean shown);
}
