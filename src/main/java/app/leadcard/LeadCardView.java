package app.leadcard;

import app.chat.icons.AccountCurrentHelper;
import app.lossreason.CloseReason;
import app.view.BaseView;

import caltarex.fieldmodel.SectionState;

import com.zalravo.prototype.presentation.models.lead.FullLeadModelEditable;
import com.zalravo.prototype.presentation.models.lead.LeadStatusModel;

import java.util.List;

import leads.pipeline.model.PipelineStatus;

/**
 * The lead form LeadEditPresenter drives: it shows the lead, the status change and loss reason
 * choices and the fields a save refused, and closes with the saved lead.
 */
public interface LeadCardView extends BaseView<FullLeadModelEditable> {

    void renderLead(AccountCurrentHelper session, FullLeadModelEditable lead);

    void showLossReasons(List<CloseReason> lossReasons, LeadStatusModel status);

    void showChangeDialog(SectionState<PipelineStatus> state, FullLeadModelEditable lead);

    void showFailedFields(FullLeadModelEditable lead);

    void closeCard(FullLeadModelEditable lead, boolean hasRights);
}
