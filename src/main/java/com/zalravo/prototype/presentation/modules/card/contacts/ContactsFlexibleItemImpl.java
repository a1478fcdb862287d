/*
 * Represents one contact or company row, drawn by a ContactViewHolder that is handed the whole
 * item. Which model is set decides getType, and getContactId reads only the contact model.
 * Parceling keeps just the company model, the contact model and the free-user flag. Name, header,
 * listeners, client sources and hasRights come back null or false after a round trip.
 */
package com.zalravo.prototype.presentation.modules.card.contacts;

import android.os.Parcel;
import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.viewholders.FlexibleViewHolder;
import app.chatquery.ChatFilter;
import app.contacts.ContactViewHolder;
import app.inbox.presentation.ClientSource;

import com.zalravo.prototype.presentation.models.contact.CompanyModel;
import com.zalravo.prototype.presentation.models.contact.ContactModel;
import com.obviren.mobile.R;

import java.util.List;

public class ContactsFlexibleItemImpl extends ContactsFlexibleItem<FlexibleViewHolder> {

    private ContactModel contactModel;
    private CompanyModel companyModel;
    private String name;
    /**
     * getHeader and setHeader use this field instead of the header passed to the constructor, so
     * getHeader returns null until setHeader is called.
     */
    private HeaderFlexibleItem headerItem;

    private Function1<String, Unit> clickListener;
    private Function1<ChatFilter, Unit> clientChatClickListener;
    private List<ClientSource> clientSources;
    private boolean hasRights;
    private boolean isFreeUser;


    public ContactsFlexibleItemImpl(HeaderFlexibleItem parent) {
        super(parent);
    }

    @Override
    public int getType() {
        // The contact is checked first, so a row holding both models reports 1.
        if (contactModel != null)
            return 1;
        if (companyModel != null)
            return 3;
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.companyModel, flags);
        dest.writeParcelable(this.contactModel, flags);
        // Stored as byte 1 or 0; reading treats any non-zero byte as true.
        dest.writeByte(this.isFreeUser ? (byte) 1 : (byte) 0);
    }

    public ContactsFlexibleItemImpl() {
        super(null);
    }

    @Override
    public void bindViewHolder(FlexibleAdapter adapter, FlexibleViewHolder holder, int position, List payloads) {
        // Only a ContactViewHolder is bound. createViewHolder always makes one, so holders of
        // other types are left as they are.
        if (holder instanceof ContactViewHolder)
            ((ContactViewHolder) holder).bind(this);
    }

    @Override
    public FlexibleViewHolder createViewHolder(View view, FlexibleAdapter adapter) {
        return new ContactViewHolder(view, adapter);
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String getContactId() {
        // Company-only and empty rows return an empty string rather than null.
        return contactModel == null ? "" : contactModel.getId();
    }

    @Override
    public HeaderFlexibleItem getHeader() {
        return headerItem;
    }

    @Override
    public void setHeader(HeaderFlexibleItem header) {
        this.headerItem = header;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.lead_info_contact;
    }

    @Override
    public boolean isEmpty() {
        return false;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object o) {
        // Uses identity equality, so rows built from the same models are still distinct items.
        return this == o;
    }

    public CompanyModel getCompanyModel() {
        return companyModel;
    }

    public ContactModel getContactModel() {
        return contactModel;
    }

    public Function1<String, Unit> getClickListener() {
        return clickListener;
    }

    public boolean isHasRights() {
        return hasRights;
    }

    public void setHasRights(boolean hasRights) {
        this.hasRights = hasRights;
    }

    public void setCompanyModel(CompanyModel companyModel) {
        this.companyModel = companyModel;
    }

    public void setContactModel(ContactModel contactModel) {
        this.contactModel = contactModel;
    }

    /**
     * The stored listener takes a String and is the one getClickListener returns.
     */
    public void setMessengerClickListener(Function1<String, Unit> clickListener) {
        this.clickListener = clickListener;
    }

    public ContactsFlexibleItemImpl(Parcel in) {
        // Both the parent's header and headerItem start null here.
        super(null);
        // Read in the same order as writeToParcel writes
        companyModel = in.readParcelable(CompanyModel.class.getClassLoader());
        contactModel = in.readParcelable(ContactModel.class.getClassLoader());
        isFreeUser = in.readByte() != 0;
    }

    public static final Creator<ContactsFlexibleItemImpl> CREATOR = new Creator<ContactsFlexibleItemImpl>() {
        @Override
        public ContactsFlexibleItemImpl createFromParcel(Parcel source) {
            return new ContactsFlexibleItemImpl(source);
        }

        @Override
        public ContactsFlexibleItemImpl[] newArray(int size) {
            return new ContactsFlexibleItemImpl[size];
        }
    };

    public void setClientSources(List<ClientSource> clientSources) {
        this.clientSources = clientSources;
    }

    public void setClientChatClickListener(Function1<ChatFilter, Unit> clientChatClickListener) {
        this.clientChatClickListener = clientChatClickListener;
    }

    public Function1<ChatFilter, Unit> getClientChatClickListener() {
        return clientChatClickListener;
    }

    public List<ClientSource> getClientSources() {
        return clientSources;
    }

    public boolean isFreeUser() {
        return isFreeUser;
    }

    public void setFreeUser(boolean freeUser) {
        isFreeUser = freeUser;
    }
}
