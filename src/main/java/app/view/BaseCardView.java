package app.view;

/**
 * An entity card (lead, contact, company, customer, invoice) showing its header model D: the
 * header's section buttons and the section open below them.
 */
public interface BaseCardView<D> extends BaseView<D> {

    /**
     * Opens the section with this navigation id, as a tap on its header button does.
     */
    void selectSection(int navigationId);

    /**
     * How many other users have the card open now.
     */
    void showUsersCount(int count);
}
