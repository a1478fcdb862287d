package caltarex.ie;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.IFlexible;

import java.util.ArrayList;
import java.util.List;

/**
 * The adapter of the contacts list in a card's more drawer (contacts, companies and their add
 * rows); the card swaps its rows when the linked contacts change.
 */
public class CardContactsAdapter extends FlexibleAdapter<IFlexible> {

    public CardContactsAdapter(List<? extends IFlexible> items) {
        super(new ArrayList<>(items));
    }

    /**
     * Replaces the rows with the given ones.
     */
    public void updateItems(List<? extends IFlexible> items) {
        updateDataSet(new ArrayList<>(items));
    }
}
