/*
 * Restores the inbox view from the presenter's stored view model: a prepared model is pushed to
 * the view with loading hidden, while a missing or unprepared model makes the view load its data.
 */
package app.inbox.presentation;

import app.inboxview.InboxView;

import com.zalravo.prototype.presentation.modules.inbox.model.view_model.InboxViewModel;

import app.presenter.BasePresenter;
import app.viewstate.ViewStateStorage;

public class InboxModelPresenter extends BasePresenter<InboxViewModel, InboxView> {
    public InboxModelPresenter(ViewStateStorage storage) {
        super(storage);
    }

    @Override
    public void restoreModel(InboxView view) {
        if(data != null && data.isPrepared()){
            view.setData(data);
            view.hideLoading();

            // Each flag is cleared once handled, so a later restore of the same model does not
            // reload or redisplay again.
            if (data.isRestored()) {

                data.setRestored(false);

                view.showContent();
                view.loadData();
            }

            if (data.isModified()) {

                data.setModified(false);

                view.showContent();
            }
        } else {
            view.loadData();
        }
    }
}
