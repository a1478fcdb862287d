package leads.pipeline.interactor;

import android.content.Context;

import app.navigation.Router;

import com.zalravo.prototype.presentation.models.lead.BaseLeadModel;
import com.zalravo.prototype.presentation.models.lead.FullLeadModel;

/**
 * Where the pipeline board navigates: a lead's card, a new lead, the note editor, an entity a
 * multi-action made.
 */
public interface LeadsPipelineInteractor extends Router {

    void openLead(Context context, BaseLeadModel model);

    void openFullLead(Context context, FullLeadModel model);

    void openLeadCreation(Context context);

    void openAddNote();

    void openEntity(String id, int type);
}
