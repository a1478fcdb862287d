/*
 * Base custom-field holder subclass whose one protected constructor passes null as its item view.
 */
package com.zalravo.prototype.presentation.adapter.lead.edit.vh.custom_fields;

import app.viewholder.BaseCustomFieldViewHolder;

public class CustomFieldOrganizationViewHolder extends BaseCustomFieldViewHolder {

    protected CustomFieldOrganizationViewHolder() {
        super(null);
    }

}
