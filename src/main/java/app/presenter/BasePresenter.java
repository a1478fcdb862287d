package app.presenter;

import app.view.BaseView;
import app.viewstate.BaseViewState;
import app.viewstate.ViewStateStorage;

/**
 * A screen's view state built from a ViewStateStorage, whose model subclasses can read as data and
 * whose replay onto a newly attached view they can take over in restoreModel.
 *
 * @param <D> the screen's model
 * @param <V> the view
 */
public abstract class BasePresenter<D, V extends BaseView<D>> extends BaseViewState<D, V> {

    protected D data;

    public BasePresenter(ViewStateStorage storage) {
        super(storage);
    }

    @Override
    public void apply(V view) {
        restoreModel(view);
    }

    /**
     * Puts the model back onto the view when it is attached; by default replays the recorded state.
     */
    public void restoreModel(V view) {
        super.apply(view);
    }

    /**
     * Readies the view state before a view is attached: reads back what the storage holds.
     */
    public void prepare() {
        restore();
    }

    @Override
    public void setData(D data) {
        super.setData(data);
        this.data = data;
    }

    @Override
    public void restore() {
        super.restore();
        data = getData();
    }

    @Override
    public void reset() {
        super.reset();
        data = null;
    }
}
