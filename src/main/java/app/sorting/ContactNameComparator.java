package app.sorting;

import app.contact.ContactData;

import java.util.Comparator;

/**
 * Orders contacts by name, ignoring case; contacts with no name come first.
 */
public class ContactNameComparator implements Comparator<ContactData> {

    @Override
    public int compare(ContactData first, ContactData second) {
        String firstName = first.getName() != null ? first.getName() : "";
        String secondName = second.getName() != null ? second.getName() : "";
        return firstName.compareToIgnoreCase(secondName);
    }
}
