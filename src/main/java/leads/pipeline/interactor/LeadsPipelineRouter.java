package leads.pipeline.interactor;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import app.leads.LeadListRouter;

import com.zalravo.prototype.presentation.models.lead.BaseLeadModel;
import com.zalravo.prototype.presentation.models.lead.FullLeadModel;
import com.zalravo.prototype.presentation.view.activity.LeadEditActivity;
import com.zalravo.prototype.presentation.view.activity.TaskActivity;

/**
 * The pipeline board's navigation: a lead opens in the lead card (through the app's lead list
 * router), the add button opens the lead form, the multi-edit's add task the task editor.
 */
public class LeadsPipelineRouter implements LeadsPipelineInteractor {

    private final LeadListRouter leadListRouter;
    private Activity activity;

    public LeadsPipelineRouter(LeadListRouter leadListRouter) {
        this.leadListRouter = leadListRouter;
    }

    @Override
    public void attach(Activity activity) {
        this.activity = activity;
        leadListRouter.attachContext(activity);
    }

    @Override
    public void detach() {
        activity = null;
    }

    @Override
    public void openLead(Context context, BaseLeadModel model) {
        leadListRouter.attachContext(context);
        leadListRouter.openLead(model);
    }

    @Override
    public void openFullLead(Context context, FullLeadModel model) {
        openLead(context, model);
    }

    @Override
    public void openLeadCreation(Context context) {
        context.startActivity(new Intent(context, LeadEditActivity.class));
    }

    /** The task editor, for the task a multi-action adds to the selected leads. */
    @Override
    public void openAddNote() {
        if (activity != null) {
            activity.startActivity(new Intent(activity, TaskActivity.class).putExtra("MULTI_EDIT_TYPE", "leads"));
        }
    }

    /** An entity a multi-action made: a lead opens in its card. */
    @Override
    public void openEntity(String id, int type) {
        if (activity != null) {
            openLead(activity, new BaseLeadModel(id));
        }
    }
}
