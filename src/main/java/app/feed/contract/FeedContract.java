/*
 * Joins the base MVP contract, typed by card router and feed item model, with a card section view,
 * and adds one card-event callback.
 */
package app.feed.contract;

import app.cardnav.CardRouter;
import app.card.presenter2.CardSectionView;
import app.feed.FeedItemModel;
import app.mvp.BaseContract;
import caltarex.providers.CardEvent;

public interface FeedContract extends BaseContract<CardRouter, FeedItemModel>, CardSectionView<FeedItemModel> {
    void showResult(CardEvent event);
}
