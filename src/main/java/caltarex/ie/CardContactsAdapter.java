package caltarex.ie;

import caltarex.ud0.b;
import caltarex.xd0.e;

import java.util.ArrayList;
import java.util.List;

/**
 * The adapter of the contacts list in a card's more drawer (contacts, companies and their add
 * rows); the card swaps its rows when the linked contacts change.
 */
public class CardContactsAdapter extends b<e> {

    public CardContactsAdapter(List<? extends e> items) {
        super(new ArrayList<>(items));
    }

    /**
     * Replaces the rows with the given ones.
     */
    public void updateItems(List<? extends e> items) {
        R2(new ArrayList<>(items));
    }
}
