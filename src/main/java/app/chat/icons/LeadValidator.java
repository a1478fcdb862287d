package app.chat.icons;

import com.zalravo.prototype.presentation.models.contact.CompanyModel;
import com.zalravo.prototype.presentation.models.contact.ContactModel;
import com.zalravo.prototype.presentation.models.lead.FullLeadModel;
import com.zalravo.prototype.presentation.models.lead.FullLeadModelEditable;
import com.zalravo.prototype.presentation.models.lead.LeadStatusModel;

import java.util.List;

/**
 * Counts a lead form's required fields left empty: its budget once the lead has reached the status
 * from which the account requires it (in the lead's pipeline). An empty budget is marked failed on
 * the lead.
 */
public class LeadValidator {

    public static int validate(FullLeadModel lead, List<ContactModel> contacts, CompanyModel company,
                               CompanyModel companyToSave, ContactModel contactToSave) {
        int failed = 0;
        boolean priceFailed = false;
        if (lead instanceof FullLeadModelEditable && ((FullLeadModelEditable) lead).getBudgetStatusModel() != null) {
            LeadStatusModel rule = ((FullLeadModelEditable) lead).getBudgetStatusModel();
            LeadStatusModel from = rule.getStatuses() != null ? rule.getStatuses().get(lead.getPipelineId()) : null;
            LeadStatusModel current = null;
            if (from != null && lead.getPipeline() != null) {
                for (LeadStatusModel status : lead.getPipeline()) {
                    if (status.getId().equals(lead.getStatusId())) {
                        current = status;
                    }
                }
            }
            priceFailed = current != null && current.getSort() >= from.getSort() && lead.getPrice() <= 0;
        }
        lead.setFailed(priceFailed);
        return priceFailed ? failed + 1 : failed;
    }
}
