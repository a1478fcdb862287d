package app.contacts;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.chatquery.ChatFilter;
import app.inbox.presentation.ClientSource;
import caltarex.ud0.b;
import caltarex.zd0.c;

import com.zalravo.prototype.presentation.models.BaseModel;
import com.zalravo.prototype.presentation.modules.card.contacts.ContactsFlexibleItemImpl;
import com.obviren.mobile.R;

import java.util.List;

/**
 * Row of a card's linked contact or company (layout lead_info_contact): its name, and a chat button
 * while the contact has chats in outside messengers. A tap on the row hands the contact's id (or the
 * company's) to the item's click listener; a tap on the chat button opens the first chat.
 */
public class ContactViewHolder extends c {

    public final TextView name;
    public final ImageView chatButton;

    public ContactViewHolder(View view) {
        this(view, null);
    }

    public ContactViewHolder(View view, b adapter) {
        super(view, adapter);
        name = view.findViewById(R.id.contact_name);
        chatButton = view.findViewById(R.id.contact_chat_button);
    }

    public void bind(ContactsFlexibleItemImpl item) {
        BaseModel model = item.getContactModel() != null ? item.getContactModel() : item.getCompanyModel();
        String title = item.getName() != null ? item.getName() : model != null ? model.getName() : null;
        name.setText(title);

        String id = model != null ? model.getId() : null;
        // Without rights the row only shows the name.
        itemView.setEnabled(item.isHasRights());
        itemView.setOnClickListener(v -> {
            if (item.isHasRights() && id != null && item.getClickListener() != null) {
                item.getClickListener().invoke(id);
            }
        });

        List<ClientSource> sources = item.getClientSources();
        // Free users get no chat button.
        boolean hasChats = sources != null && !sources.isEmpty() && !item.isFreeUser() && item.getClientChatClickListener() != null;
        chatButton.setVisibility(hasChats ? View.VISIBLE : View.GONE);
        chatButton.setOnClickListener(hasChats ? v -> {
            ClientSource source = sources.get(0);
            item.getClientChatClickListener().invoke(new ChatFilter(item.getContactId(), title, null,
                    source.getOrigin(), source.getOriginTitle(), source.getId(), source.getName()));
        } : null);
    }
}
