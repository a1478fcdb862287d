package caltarex.cardlist.di;

import app.lead.list.LeadListView;

/**
 * The component of a card's lead list section: its presenter, kept with its view state.
 */
public interface CardListComponent {

    LeadListView getPresenter();
}
