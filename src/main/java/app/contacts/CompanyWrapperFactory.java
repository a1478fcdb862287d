package app.contacts;

import app.request.ContactsWrapper;

import com.zalravo.prototype.data.pojo.restresponse.contact.ContactPojo;
import com.zalravo.prototype.presentation.models.contact.CompanyModel;
import com.zalravo.prototype.presentation.models.contact.ContactModel;
import com.zalravo.prototype.presentation.models.lead.BaseLeadModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Wraps the company and contacts a lead form saves: each with its id and the leads it is linked to
 * (the lead's id once the lead has one).
 */
public class CompanyWrapperFactory {

    public ContactsWrapper wrapCompany(CompanyModel company, BaseLeadModel lead, String companyId) {
        return wrapContacts(company == null ? Collections.<CompanyModel>emptyList() : Collections.singletonList(company), lead, companyId);
    }

    public ContactsWrapper wrapContacts(List<? extends CompanyModel> models, BaseLeadModel lead, String companyId) {
        List<ContactPojo> pojos = new ArrayList<>();
        for (CompanyModel model : models) {
            ContactPojo pojo = new ContactPojo();
            pojo.setId(model.getId());
            pojo.setCompany_id(companyId);
            if (lead.getId() != null) {
                pojo.setLinked_leads_id(new String[]{lead.getId()});
            }
            pojos.add(pojo);
        }
        return new ContactsWrapper(pojos);
    }
}
