package com.zalravo.prototype.data.util.request;

import com.zalravo.prototype.presentation.models.contact.CompanyModel;

/**
 * Links an edited entity to a contact or company about to be saved.
 */
public interface OnAttach {

    <T extends CompanyModel> T attach(T company);
}
