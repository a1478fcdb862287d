package app.viewstate;

import app.view.BaseView;

import java.io.Serializable;

/**
 * Records what a screen shows (loading, content or an error, and its data) while its view may be
 * detached, replays it onto the next view, and keeps the data in a ViewStateStorage so that it is
 * restored when the screen is recreated.
 *
 * @param <D> the screen's data; kept in the storage when it is Serializable
 * @param <V> the view
 */
public abstract class BaseViewState<D, V extends BaseView<D>> implements StateController<D, V>, ViewSaver<V, Serializable>, Reloadable {

    private enum State {LOADING, CONTENT, ERROR}

    protected final ViewStateStorage storage;
    private D data;
    private State state = State.LOADING;
    private BaseView.ErrorType pendingError;

    public BaseViewState(ViewStateStorage storage) {
        this.storage = storage;
    }

    @Override
    public void apply(V view) {
        switch (state) {
            case LOADING:
                view.showLoading();
                break;
            case CONTENT:
                view.hideLoading();
                if (data != null) {
                    view.setData(data);
                }
                view.showContent();
                break;
            case ERROR:
                view.hideLoading();
                if (pendingError != null) {
                    view.showError(pendingError);
                    pendingError = null;
                }
                break;
        }
    }

    @Override
    public void setData(D data) {
        this.data = data;
        if (data instanceof Serializable) {
            storage.save((Serializable) data);
        }
    }

    @Override
    public D getData() {
        return data;
    }

    @Override
    public void setStateShowContent() {
        state = State.CONTENT;
    }

    @Override
    public void setStateShowLoading() {
        state = State.LOADING;
    }

    @Override
    public void setStateHideLoading() {
        if (state == State.LOADING) {
            state = State.CONTENT;
        }
    }

    @Override
    public void setStateShowError(BaseView.ErrorType errorType, boolean shown) {
        state = State.ERROR;
        pendingError = shown ? null : errorType;
    }

    /**
     * Takes back the data kept in the storage, if any, and shows it as content.
     */
    @Override
    @SuppressWarnings("unchecked")
    public void restore() {
        Serializable saved = storage.restore();
        if (saved != null) {
            data = (D) saved;
            state = State.CONTENT;
        }
    }

    @Override
    public void reset() {
        storage.clear();
        data = null;
        state = State.LOADING;
        pendingError = null;
    }
}
