/*
 * Each pipeline and each of its statuses is copied field by field into a new model in two nested
 * loops. LinkedHashMap keeps the iteration order of the input maps, so pipelines and statuses come
 * out in the order the account's maps give them.
 */
package app.leaddata;

import app.account.Pipeline;
import app.lead.model.LeadStatus;

import com.zalravo.prototype.presentation.models.lead.LeadStatusModel;
import com.zalravo.prototype.presentation.models.lead.PipelineModel;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The account's pipelines as the lead form's models, keyed by id, statuses in the account's order.
 */
public class PipelineMapper {

    public Map<String, PipelineModel> toModels(Map<String, Pipeline> pipelines) {
        // The input map and every pipeline's statuses map must be non-null; an empty input gives
        // an empty map. If two pipelines return the same getId, the later model replaces the
        // earlier one but keeps the earlier one's position.
        Map<String, PipelineModel> models = new LinkedHashMap<>();
        for (Pipeline pipeline : pipelines.values()) {
            PipelineModel model = new PipelineModel();
            model.setId(pipeline.getId());
            model.setName(pipeline.getName());
            model.setArchive(pipeline.isArchive());
            Map<String, LeadStatusModel> statuses = new LinkedHashMap<>();
            for (LeadStatus status : pipeline.getStatuses().values()) {
                LeadStatusModel statusModel = new LeadStatusModel();
                statusModel.setId(status.getId());
                statusModel.setName(status.getName());
                statusModel.setHexColor(status.getHexColor());
                statusModel.setSort(status.getSort());
                // The pipeline id is taken from the enclosing pipeline, not from the status.
                statusModel.setPipelineId(pipeline.getId());
                statusModel.setType(status.getType());
                statuses.put(status.getId(), statusModel);
            }
            model.setStatuses(statuses);
            models.put(pipeline.getId(), model);
        }
        return models;
    }
}
