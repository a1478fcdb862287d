package app.view;

import android.os.Bundle;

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

    /**
     * Opens the catalog section with this id, with the catalog and the card's entity in arguments.
     */
    void openCatalog(int catalogId, Bundle arguments);
}
