/*
 * Static setter that stores a CustomFieldRenderer in a CustomFieldSwipableViewHolder's
 * injectedHelper field; it only assigns, replacing any earlier value.
 */
package caltarex.customfield.holders;

import caltarex.pd0.b;

import app.chat.icons.CustomFieldRenderer;

import com.zalravo.prototype.presentation.adapter.lead.edit.vh.custom_fields.CustomFieldSwipableViewHolder;

public final class CustomFieldSwipableViewHolderMembersInjector implements b<CustomFieldSwipableViewHolder> {

    public static void injectValueHolder(CustomFieldSwipableViewHolder instance, CustomFieldRenderer valueHolder) {
        instance.injectedHelper = valueHolder;
    }
}
