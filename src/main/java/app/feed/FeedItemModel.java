package app.feed;

import app.view.BaseView;

import com.zalravo.prototype.presentation.modules.leads.main.submodules.section.model.LeadHeaderModel;

/**
 * The lead header section's view: shows a LeadHeaderModel, follows the section's scroll position
 * and redraws on request.
 */
public interface FeedItemModel extends BaseView<LeadHeaderModel> {
    void onPositionChanged(int position);

    void refreshView();
}
