/*
 * A view holder subtype that adds nothing to ContactAdapter$NullContentHideVieHolder.
 */
package com.zalravo.prototype.presentation.adapter.contact;

public class ContactAdapter$ManyLeadContactViewHolder extends ContactAdapter$NullContentHideVieHolder {}
