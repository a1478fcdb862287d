package caltarex.cardlist.di;

import app.lead.list.LeadListView;
import app.mvp.PresenterView;

/**
 * The component of a card's lead list section: its presenter, kept with its view state.
 */
public interface CardListComponent extends PresenterView<LeadListView> {

    @Override
    LeadListView getPresenter();
}
