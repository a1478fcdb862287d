/*
 * Declares the calls a lead form makes on its presenter, grouped around one FullLeadModelEditable:
 * rebuilding it from a saved Bundle and showing it, filling it from contact, company and
 * legal-entity searches, changing its status, pipeline or picture, and then loading, caching,
 * saving or syncing it. Searches and the sync return caltarex.zi0.e values, while legal-entity
 * suggestions come back as caltarex.zi0.i. Failures reach the presenter as Throwables through the
 * no-data and no-connection calls.
 */
package lead.edit;

import android.os.Bundle;

import app.legalentity.LegalEntitySuggestion;
import app.legalentity.NetworkRequest;

import com.zalravo.prototype.presentation.models.contact.CompanyModel;
import com.zalravo.prototype.presentation.models.contact.ContactModel;
import com.zalravo.prototype.presentation.models.lead.BaseLeadModel;
import com.zalravo.prototype.presentation.models.lead.FullLeadModel;
import com.zalravo.prototype.presentation.models.lead.FullLeadModelEditable;
import com.zalravo.prototype.presentation.models.lead.LeadStatusModel;

import java.util.List;

/**
 * What the lead form asks of its presenter (LeadEditPresenter): build, load, change and save the
 * lead, search contacts and companies for it.
 */
public interface LeadEditView {

    /**
     * Rebuilds the editable lead from the Bundle handed in as outState.
     */
    FullLeadModelEditable restoreLead(Bundle outState);

    void showEditableLead(FullLeadModelEditable editableModel);

    /**
     * Each of the three searches takes the typed text as its constraint.
     */
    caltarex.zi0.e<List<ContactModel>> searchContactsByName(String constraint);

    caltarex.zi0.e<List<ContactModel>> searchContactsByPhone(String constraint);

    caltarex.zi0.e<List<CompanyModel>> searchCompaniesByName(String constraint);

    /**
     * Applies the status together with the loss reason passed beside it.
     */
    void applyStatus(LeadStatusModel s, String lossReason);

    void refreshEditor();

    void processPicture(String path);

    void onPipelineStatusSelected(String pipelineId, String statusId);

    void loadLead(FullLeadModelEditable fullLeadModelFetched);

    void saveLead(FullLeadModelEditable editableModel);

    void cacheLead(BaseLeadModel model);

    int getMainCardScreen();

    caltarex.zi0.i<List<LegalEntitySuggestion>> loadNetworkData(NetworkRequest request);

    void onNoDataError(Throwable e);

    void onNoConnectionError(Throwable e);

    void closeLeadCard();

    /**
     * Takes the full, not the editable, lead model and answers with a Boolean.
     */
    caltarex.zi0.e<Boolean> checkConnectionAndSync(FullLeadModel lead);
}
