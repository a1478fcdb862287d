/*
 * Ties a LeadHeaderModel to a FeedItemModel view through BasePresenter, passing the view-state
 * storage up unchanged and adding no behavior of its own.
 */
package app.leads.header;

import app.presenter.BasePresenter;
import app.viewstate.ViewStateStorage;

import com.zalravo.prototype.presentation.modules.leads.main.submodules.section.model.LeadHeaderModel;

import app.feed.FeedItemModel;

public class LeadHeaderPresenter extends BasePresenter<LeadHeaderModel, FeedItemModel> {
    public LeadHeaderPresenter(ViewStateStorage storage) {
        super(storage);
    }
}
