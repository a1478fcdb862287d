/*
 * Adds restore-or-reset handling of the state controller to creation. With a saved view state, the
 * controller restores its state, and its data goes to the presenter if the presenter implements
 * DataReceiver. Without one, the controller is reset. Destruction also resets it.
 */
package app.presentation.base;

import android.os.Bundle;

import app.presenter.BasePresenter2;
import app.receivers.DataReceiver;
import app.view.BaseView;
import app.viewstate.Reloadable;
import app.viewstate.StateController;

import com.zalravo.prototype.presentation.core.view.view_model.EmptyViewModel;

public abstract class DataDeliveringView<D extends EmptyViewModel, V extends BaseView<D>, P extends BasePresenter2<V>, VS extends StateController<D, V> & Reloadable> extends StatefulView<D, V, P, VS> {

    public DataDeliveringView(P presenter, VS viewStateManager) {
        super(presenter, viewStateManager);
    }

    public final void deliverData() {
        // Nothing is delivered when the controller has no data or the presenter is not a
        // DataReceiver.
        D data = stateController.getData();
        if (data != null) {
            if (presenter instanceof DataReceiver) {
                ((DataReceiver) presenter).receiveData(data);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        stateController.reset();
    }

    @Override
    public void onCreate(Bundle savedInstanceState, Bundle viewState) {
        if (viewState != null) {
            stateController.restore();
            deliverData();
        } else {
            stateController.reset();
        }
        // super.onCreate runs last, so restored data reaches the presenter before it is attached
        // and its own onCreate runs.
        super.onCreate(savedInstanceState, viewState);
    }
}
