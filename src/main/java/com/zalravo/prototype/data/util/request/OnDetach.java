package com.zalravo.prototype.data.util.request;

import com.zalravo.prototype.presentation.models.contact.CompanyModel;

/**
 * Unlinks an edited entity from a contact or company about to be saved.
 */
public interface OnDetach {

    <T extends CompanyModel> T detach(T company);
}
