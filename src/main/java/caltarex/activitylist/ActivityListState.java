package caltarex.activitylist;

import app.card.view.CardView;
import app.lossreason.CloseReason;
import caltarex.fieldmodel.NamedColorItem;
import caltarex.fieldmodel.SectionState;

import com.zalravo.prototype.presentation.models.lead.FullLeadModel;
import com.zalravo.prototype.presentation.modules.leads.main.model.LeadActivityModel;

import java.util.List;

/**
 * The view of the lead card: on top of a card it shows the lead's status, the failure of a status
 * change, the pipeline and status picker and the loss reasons of a lost lead.
 */
public interface ActivityListState extends CardView<LeadActivityModel, FullLeadModel> {

    /**
     * Shows the lead's pipeline and status in the status buttons, on the status colour.
     */
    void updateStatus(FullLeadModel cardModel);

    /**
     * The status change of the lead failed; the user may try it again or leave the card.
     */
    void showStatusChangeFailed(FullLeadModel cardModel);

    void showPipelineChangeDialog(SectionState<NamedColorItem> viewModel);

    /**
     * Lets the user pick why the lead was lost before it moves to the given status and pipeline.
     */
    void showLossReasons(List<CloseReason> leadLossReasons, String statusId, String pipelineId);

    void onSectionSelected(int position);

    void onEditClicked();
}
