/*
 * Builds the status dialog state from the pipeline the repository knows by the lead's pipeline id,
 * and falls back to the lead's own fields when that pipeline is unknown.
 */
package dialogs.change;

import caltarex.fieldmodel.SectionState;

import com.zalravo.prototype.presentation.models.lead.BaseLeadModel;

import java.util.ArrayList;

import leads.pipeline.model.PipelineStatus;
import leads.pipeline.model.PipelineStatusInfo;
import leads.pipeline.repository.LeadsPipelineRepository;

/**
 * The change status dialog's content for a lead: its pipeline's statuses, its own one chosen.
 */
public class ChangeDialogViewModelBuilder {

    private final LeadsPipelineRepository repository;

    public ChangeDialogViewModelBuilder(LeadsPipelineRepository repository) {
        this.repository = repository;
    }

    public SectionState<PipelineStatus> build(BaseLeadModel lead) {
        SectionState<PipelineStatus> state = new SectionState<>();
        // This is null when the repository has no pipeline under the lead's pipeline id.
        PipelineStatusInfo pipeline = repository.getPipelineMap().get(lead.getPipelineId());
        state.setKey(lead.getPipelineId());
        state.setValue(lead.getStatusId());
        // A null status name gives an empty hint.
        state.setHint(lead.getStatusName() == null ? "" : lead.getStatusName());
        // With no known pipeline, the label is the pipeline name stored on the lead and the list
        // of statuses is empty.
        state.setLabel(pipeline == null ? lead.getPipelineName() : pipeline.getName());
        // The statuses are copied from the map's values, in the order the map gives them.
        state.setAllItems(pipeline == null ? new ArrayList<>() : new ArrayList<>(pipeline.getStatuses().values()));
        return state;
    }
}
