package app.contactlist;

/**
 * The view of the contact link picker's list (ContactLinkView drives it). Its members come with
 * their callers.
 */
public interface ContactListView {
}
