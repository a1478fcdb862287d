/*
 * Declares the calls a contact-linking presenter offers its list view: opening a contact or a note
 * with a context, and linking a chosen contact.
 */
package app.contacts.link;

import android.content.Context;

import app.contactlist.ContactListView;
import app.presenters.BasePresenterView;
import app.navigation.BaseRouter;

import com.zalravo.prototype.presentation.models.contact.ContactModel;
import com.zalravo.prototype.presentation.models.note.NoteModel;

public interface ContactLinkView extends BasePresenterView<BaseRouter, ContactListView> {

    void openContact(Context context, ContactModel contactModel);

    void linkContact(ContactModel contactModel);

    void openNote(Context context, NoteModel noteModel);
}
