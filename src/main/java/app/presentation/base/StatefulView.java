/*
 * Keeps a state controller in step with view updates so a newly attached view can be brought up to
 * date. Each show, hide and setData call records the state first, then forwards to the view only
 * if one is attached. Attaching a view applies the recorded state to it. loadData,
 * showPrefilledContent and toast messages are not recorded; they are only forwarded to an attached
 * view and are dropped otherwise.
 */
package app.presentation.base;

import app.presenter.BasePresenter2;
import app.viewstate.StateController;
import app.view.BaseView;

import com.zalravo.prototype.presentation.core.view.view_model.EmptyViewModel;

public abstract class StatefulView<D extends EmptyViewModel, V extends BaseView<D>, P extends BasePresenter2<V>, VS extends StateController<D,V>> extends BaseViewHolder<V, P> implements BaseView<D> {

    public VS stateController;

    public StatefulView(P presenter, VS viewStateManager) {
        super(presenter);
        this.stateController = viewStateManager;
    }

    public synchronized void attachView(V view) {
        super.attachView(view);
        // Applied after super.attachView, so the view field is already set when the controller
        // applies its state to the new view.
        stateController.apply(view);
    }

    @Override
    public void hideLoading() {
        stateController.setStateHideLoading();
        if (getView() != null) {
            getView().hideLoading();
        }
    }

    @Override
    public void loadData() {
        if (getView() != null) {
            getView().loadData();
        }
    }

    @Override
    public void setData(D data) {
        stateController.setData(data);
        if (getView() != null) {
            getView().setData(data);
        }
    }

    @Override
    public void showContent() {
        stateController.setStateShowContent();
        if (getView() != null) {
            getView().showContent();
        }
    }

    @Override
    public void showError(BaseView.ErrorType errorType) {
        boolean hasView = getView() != null;
        // The controller is told whether a view was attached when the error was raised.
        stateController.setStateShowError(errorType, hasView);
        if (hasView) {
            getView().showError(errorType);
        }
    }

    @Override
    public void showLoading() {
        stateController.setStateShowLoading();
        if (getView() != null) {
            getView().showLoading();
        }
    }

    @Override
    public void showPrefilledContent(D data) {
        if (getView() != null) {
            getView().showPrefilledContent(data);
        }
    }

    @Override
    public void showToastString(String message) {
        if (getView() != null) {
            // TOAST is a single shared enum constant, so setError is called on it just before
            // showError hands it to the view.
            BaseView.ErrorType.TOAST.setError(message);
            getView().showError(BaseView.ErrorType.TOAST);
        }
    }
}
