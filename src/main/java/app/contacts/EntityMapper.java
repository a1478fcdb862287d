package app.contacts;

/**
 * Handed to the contact form's presenter (ContactEditPresenter), which calls none of its members.
 */
public class EntityMapper {
}
