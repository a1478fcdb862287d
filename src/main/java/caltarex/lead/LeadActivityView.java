/*
 * Lists what a lead card screen provides to the code that drives it. It fixes the card activity
 * contract's types to lead params, the lead activity model, activity-list state and the full lead
 * model. It adds lead-specific calls for confirmations, notices, hiding progress, the status
 * dialog, opening the edit screen and a content-ready signal. It is also Serializable and a
 * CardContract.
 */
package caltarex.lead;

import android.app.Activity;
import android.os.Bundle;

import app.navigation.Router;
import caltarex.activitylist.ActivityListState;
import app.card.presenter.CardActivityContract;
import app.card.presenter.UserActionInterceptor;
import app.note.CardContract;
import feed.interactor.FeedInteractor;
import app.routing.LeadActivityParams;
import app.entity.AccountEntity;
import caltarex.zi0.e;

import com.zalravo.prototype.presentation.models.BaseModel;
import com.zalravo.prototype.presentation.models.lead.FullLeadModel;
import com.zalravo.prototype.presentation.modules.card.model.CardModel;
import com.zalravo.prototype.presentation.modules.leads.main.model.LeadActivityModel;

import java.io.Serializable;

public interface LeadActivityView extends CardActivityContract<
        LeadActivityParams, LeadActivityModel, ActivityListState, FullLeadModel,
        CardModel<FullLeadModel>>, Serializable, CardContract {

    @Override
    void getData();

    void onBackPressed();

    @Override
    void setRouter(Router router);

    @Override
    Router getRouter();

    /**
     * Unlike showNotice, a confirmation also takes the text for its button.
     */
    void showConfirmation(String title, String message, String btnText);

    void showNotice(String title, String message);

    void hideProgress();

    AccountEntity getAccountEntity();

    BaseModel getEntity();

    @Override
    e getDataObservable();

    @Override
    e<Boolean> getRecyclerLayoutReadyObservable();

    @Override
    FeedInteractor getFeedInteractor();

    void onResume2();

    void onRefresh();

    /**
     * Opens the change of the lead's pipeline and status; the card's status buttons call it.
     */
    void showDialog();

    /**
     * Opens the lead's edit screen from the given activity, with optional extras.
     */
    void openEdit(Activity activity, Bundle args);

    /**
     * Called once the prepared card is on screen.
     */
    void onContentReady();

    @Override
    UserActionInterceptor getCardUserActionInterceptor();

}
