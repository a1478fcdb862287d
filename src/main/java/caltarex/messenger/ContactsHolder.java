package caltarex.messenger;

import com.zalravo.prototype.presentation.models.contact.ContactModel;

import java.util.List;

/**
 * Something that holds the contacts linked to an entity (a card's model), which can be read and
 * replaced as a whole.
 */
public interface ContactsHolder {

    List<ContactModel> getContactModels();

    void setContactModels(List<ContactModel> contactModels);
}
