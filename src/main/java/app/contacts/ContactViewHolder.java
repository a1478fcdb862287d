package app.contacts;

import android.view.View;

import app.contact.view.ContactCardViewHolder;
import app.inbox.presentation.ClientSource;
import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.viewholders.FlexibleViewHolder;

import com.zalravo.prototype.presentation.modules.card.contacts.ContactsFlexibleItemImpl;

import java.util.Collections;
import java.util.List;

/**
 * Row of a card's linked contact or company (layout lead_info_contact), shown by the contact row
 * ContactCardViewHolder: name, fields, messengers and the phone, e-mail and chat actions; a tap on
 * the row opens the contact's card.
 */
public class ContactViewHolder extends FlexibleViewHolder {

    public final ContactCardViewHolder row;

    public ContactViewHolder(View view) {
        this(view, null);
    }

    public ContactViewHolder(View view, FlexibleAdapter adapter) {
        super(view, adapter);
        row = new ContactCardViewHolder(view);
    }

    public void bind(ContactsFlexibleItemImpl item) {
        List<ClientSource> sources = item.getClientSources();
        // Free users get no chat button.
        if (sources == null || item.isFreeUser()) {
            sources = Collections.emptyList();
        }
        if (item.getContactModel() != null) {
            row.bindContact(item.getContactModel(), !item.isHasRights(), false, item.getClickListener(), sources,
                    item.getClientChatClickListener());
        } else {
            row.bind(item.getCompanyModel(), !item.isHasRights(), item.isHasRights(), item.getClickListener(), sources,
                    item.getClientChatClickListener());
        }
    }
}
