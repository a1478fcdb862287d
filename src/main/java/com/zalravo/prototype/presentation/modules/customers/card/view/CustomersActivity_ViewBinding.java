/*
 * Binds the customer card's description views after the superclass binds the common card views.
 * The description title and the description TextViews are looked up by id and set on the activity,
 * and each lookup throws IllegalStateException if its view is missing or of another type.
 */
package com.zalravo.prototype.presentation.modules.customers.card.view;

import android.view.View;

import com.zalravo.prototype.presentation.modules.card.view.CardActivity_ViewBinding;
import com.zalravo.prototype.presentation.view.customviews.TextView;
import com.obviren.mobile.R;

public class CustomersActivity_ViewBinding extends CardActivity_ViewBinding {
    public CustomersActivity target;

    public CustomersActivity_ViewBinding(CustomersActivity target, View source) {
        super(target, source);

        this.target = target;

        target.descriptionTitle = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.description_title, "field 'descriptionTitle'", TextView.class);
        target.description = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.description, "field 'description'", TextView.class);
    }
}
