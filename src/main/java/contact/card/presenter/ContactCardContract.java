package contact.card.presenter;

import android.app.Activity;
import android.os.Bundle;

import caltarex.contact.card.ContactCardRouter;
import caltarex.zi0.e;
import app.card.presenter.CardActivityContract;
import app.card.presenter.UserActionInterceptor;
import app.note.CardContract;
import app.navigation.Router;
import feed.interactor.FeedInteractor;

import com.zalravo.prototype.presentation.models.BaseModel;
import com.zalravo.prototype.presentation.models.contact.FullContactModel;
import com.zalravo.prototype.presentation.modules.card.model.CardModel;
import com.zalravo.prototype.presentation.modules.contact.card.ContactCardActivityModel;

import java.io.Serializable;

/**
 * Implementers must also satisfy CardContract and be Serializable, on top of the card activity
 * contract.
 */
public interface ContactCardContract
        extends CardActivityContract<ContactCardRouter, ContactCardActivityModel, ContactCardView,
        FullContactModel, CardModel<FullContactModel>>, Serializable, CardContract {

    @Override
    UserActionInterceptor getCardUserActionInterceptor();

    @Override
    void getData();

    @Override
    e<CardModel<FullContactModel>> getDataObservable();

    /**
     * Gives the entity the card shows; the presenter reads it from its view model's card model.
     */
    BaseModel getEntity();

    @Override
    FeedInteractor getFeedInteractor();

    @Override
    e<Boolean> getRecyclerLayoutReadyObservable();

    /**
     * Typed as the plain Router here; the proxy casts the result to ContactCardRouter.
     */
    @Override
    Router getRouter();

    @Override
    void setRouter(Router router);

    /**
     * Called once the loaded card is on screen.
     */
    void onContentShown();

    /**
     * Opens the edit screen of the card's contact from the given activity, with optional extras.
     */
    void openEditScreen(Activity activity, Bundle args);

    /**
     * Takes the card's view model (the proxy hands it on to the presenter).
     */
    void setModel(ContactCardActivityModel model);

    /**
     * Loads the card again, with the loading indicator if asked.
     */
    void updateCard(boolean showLoading);
}
