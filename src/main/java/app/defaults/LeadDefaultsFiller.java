package app.defaults;

import app.entity.AccountEntity;

import com.zalravo.prototype.presentation.models.lead.BaseLeadModel;

/**
 * Account defaults of a new lead: its budget's currency.
 */
public class LeadDefaultsFiller {

    public static void fill(BaseLeadModel lead, AccountEntity account) {
        if (lead.getCurrency() == null) {
            lead.setCurrency(account.getCurrency());
        }
    }
}
