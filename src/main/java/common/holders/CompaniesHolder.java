package common.holders;

import com.zalravo.prototype.presentation.models.contact.CompanyModel;

import java.util.List;

/**
 * A model holding the companies linked to it.
 */
public interface CompaniesHolder {

    List<CompanyModel> getCompanyModels();

    void setCompanyModels(List<CompanyModel> companyModels);
}
