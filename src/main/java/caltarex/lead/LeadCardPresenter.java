/*
 * Drives the lead card screen around one shared view model. createViewModel builds an empty card
 * model for the lead id from the bundle; getData loads the card, merges it into that model and
 * hands it to onLeadLoaded, which marks it prepared and shows it. A status change starts in
 * showNotice: for the lost status on accounts with loss reasons on, it loads and sorts the reasons
 * for the view to offer, otherwise it calls showConfirmation at once. showConfirmation sends the
 * update and reloads the card when it succeeds, and refresh and resume reload the card the same
 * way.
 */
package caltarex.lead;

import android.app.Activity;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.auth.AuthInteractor;
import app.card.CardEntity;
import app.card.CardLoader;
import app.card.presenter.CardActivityPresenter;
import app.card.presenter.UserActionInterceptor;
import app.chat.icons.AccountCurrentHelper;
import app.entity.AccountEntity;
import app.interactor.CardInteractor;
import app.lossreason.CloseReason;
import app.mapper.Analytics;
import app.network.api.LeadsRepository;
import app.network.rx.RxTransformers;
import app.routing.LeadActivityParams;
import caltarex.activitylist.ActivityListState;
import caltarex.fieldmodel.SectionState;
import dialogs.change.ChangeDialogViewModelBuilder;
import feed.interactor.FeedInteractor;

import com.zalravo.prototype.data.pojo.restrequest.LeadsPostPackage;
import com.zalravo.prototype.data.repository.account.LossReasonRepository;
import com.zalravo.prototype.data.util.ModelChangeRepository;
import com.zalravo.prototype.data.util.ModelTransferRepository;
import com.zalravo.prototype.data.util.SharedPreferencesHelper;
import com.zalravo.prototype.presentation.models.BaseModel;
import com.zalravo.prototype.presentation.models.lead.FullLeadModel;
import com.zalravo.prototype.presentation.modules.card.model.CardModel;
import com.zalravo.prototype.presentation.modules.card.model.CardModelImpl;
import com.zalravo.prototype.presentation.modules.leads.main.model.LeadActivityModel;

/**
 * Presenter of the lead card (LeadActivityRefactored): the lead under the "id" extra, loaded from
 * the server as a card and merged into the card model (name, budget, pipeline and status; its contacts
 * go to the more drawer); the status buttons move it to another status of its pipeline; the card's
 * edit opens the lead form.
 */
public class LeadCardPresenter
        extends CardActivityPresenter<LeadActivityParams, LeadActivityModel, ActivityListState,
        FullLeadModel, CardModel<FullLeadModel>>
        implements LeadActivityView {

    /**
     * Loads the lead as a card, by its id and the server's entity name.
     */
    public final CardInteractor<String, String, CardEntity> cardInteractor;
    public final LeadsRepository leadsRepository;
    public final ChangeDialogViewModelBuilder changeDialogViewModelBuilder;
    /**
     * Source of the account's loss reasons; read only when the move is to the lost status.
     */
    public final LossReasonRepository lossReasonRepository;

    public LeadCardPresenter(CardInteractor<String, String, CardEntity> cardInteractor, LeadsRepository leadsRepository,
                             ChangeDialogViewModelBuilder changeDialogViewModelBuilder, LossReasonRepository lossReasonRepository, LeadActivityParams router,
                             CardLoader cardLoader, FeedInteractor feedInteractor, Analytics analytics,
                             AccountCurrentHelper accountCurrentHelper, SharedPreferencesHelper preferenceHelper,
                             ModelTransferRepository modelTransferRepository, AuthInteractor authInteractor,
                             ModelChangeRepository modelChangeRepository, UserActionInterceptor cardUserActionInterceptor) {
        // The remaining dependencies go to the shared card presenter; the view, viewModel and
        // subscriptions used below are inherited, not declared here.
        super(router, cardLoader, feedInteractor, analytics, accountCurrentHelper, preferenceHelper,
                modelTransferRepository, authInteractor, modelChangeRepository, cardUserActionInterceptor);
        this.cardInteractor = cardInteractor;
        this.leadsRepository = leadsRepository;
        this.changeDialogViewModelBuilder = changeDialogViewModelBuilder;
        this.lossReasonRepository = lossReasonRepository;
    }

    @Override
    public LeadActivityModel createViewModel(Bundle bundle) {
        // A bundle without the "id" extra gives null, which then becomes the lead id of both
        // models.
        String id = bundle.getString("id");
        // 2 is the lead entity type, as getEntityName maps it; the lead starts with only its id
        // and is filled once the card loads.
        CardModelImpl<FullLeadModel> cardModel = new CardModelImpl<>(id, 2);
        cardModel.setBaseModel(new FullLeadModel(id));
        LeadActivityModel viewModel = new LeadActivityModel();
        viewModel.setCardModel(cardModel);
        return viewModel;
    }

    @Override
    public void getData() {
        super.getData();
        CardModel<FullLeadModel> cardModel = viewModel.getCardModel();
        // The loaded card is merged into the current card model with the cached account; the
        // merged model goes to onLeadLoaded and any error to handleError.
        subscriptions.add(cardInteractor.getCard(cardModel.getBaseModel().getId(), "lead", true)
                .X(card -> getCardModelMerger().merge(cardModel, card, getAccountEntity()))
                .i(RxTransformers.applySchedulers())
                .z0(this::onLeadLoaded, this::handleError));
    }

    private void onLeadLoaded(CardModel<FullLeadModel> cardModel) {
        ((CardModelImpl<FullLeadModel>) cardModel).setPrepared(true);
        viewModel.setCardModel(cardModel);
        // The model is stored even when the view is already gone, so only the drawing is skipped.
        if (view != null) {
            view.setData(viewModel);
            // Contact rows are built from an empty list with both flags true, so the drawer gets
            // only what buildContactItems makes for no contacts.
            view.showContactItems(buildContactItems(Collections.emptyList(), true, true));
            view.showContent();
            showCard();
        }
    }

    @Override
    public void onBackPressed() {
        closeCard();
    }

    /** Moves the lead to the status of the pipeline, with the loss reason the status asked for. */
    @Override
    public void showConfirmation(String statusId, String pipelineId, String lossReasonId) {
        FullLeadModel lead = viewModel.getCardModel().getBaseModel();
        // One update for this lead only: its id, the target pipeline and status, and the loss
        // reason, which is null when none was asked for.
        subscriptions.add(leadsRepository.updateLeads(Collections.singletonList(
                        new LeadsPostPackage.Update(lead.getId(), pipelineId, statusId, lossReasonId)))
                .i(RxTransformers.applySchedulers())
                .z0(ok -> {
                    // A false result shows the failure for this lead; a success reloads the whole
                    // card so the new status and pipeline are shown.
                    if (!ok && view != null) {
                        view.showStatusChangeFailed(lead);
                    } else {
                        getData();
                    }
                }, this::handleError));
    }

    /** The lost status ("143") asks for a loss reason first where the account has them on (reasons by ascending sort). */
    @Override
    public void showNotice(String pipelineId, String statusId) {
        // Any other status, or an account with loss reasons off, skips the picker and updates at
        // once with no reason.
        if (!"143".equals(statusId) || !getAccountEntity().isLossReasonsEnabled()) {
            showConfirmation(statusId, pipelineId, null);
            return;
        }
        subscriptions.add(lossReasonRepository.observeLossReasons()
                .X(reasons -> {
                    // The reasons arrive as a map; its values are copied into a new list so they
                    // can be sorted.
                    List<CloseReason> sorted = new ArrayList<>(reasons.values());
                    // Ascending by sort value, e.g. reasons with sorts 3, 1, 2 come out as 1, 2,
                    // 3.
                    Collections.sort(sorted, (reason1, reason2) -> Integer.compare(reason1.getSort(), reason2.getSort()));
                    return sorted;
                })
                .i(RxTransformers.applySchedulers())
                .z0(reasons -> {
                    if (view != null) {
                        // The status and pipeline travel with the reasons so the chosen reason can
                        // be tied back to this move.
                        view.showLossReasons(reasons, statusId, pipelineId);
                    }
                }, this::handleError));
    }

    @Override
    public void hideProgress() {
        if (view != null) {
            view.hideLoading();
        }
    }

    @Override
    public AccountEntity getAccountEntity() {
        // Read from the account helper's cache; showNotice and the card merge both depend on it.
        return getAccountCurrentHelper().getCache();
    }

    @Override
    public BaseModel getEntity() {
        // This is the lead created in createViewModel until a load replaces the card model.
        return viewModel.getCardModel().getBaseModel();
    }

    /**
     * The unsorted header's decline (onResume2) and accept (onRefresh): the app's APIs hold no
     * request that accepts or declines an unsorted lead, so both load the card again.
     */
    @Override
    public void onResume2() {
        getData();
    }

    @Override
    public void onRefresh() {
        getData();
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    @Override
    public void showDialog() {
        // The builder's result is cast to SectionState for the dialog; the suppressions cover that
        // unchecked cast.
        view.showPipelineChangeDialog((SectionState) changeDialogViewModelBuilder.build(viewModel.getCardModel().getBaseModel()));
    }

    @Override
    public void openEdit(Activity activity, Bundle args) {
        // Edit hands the activity and its arguments to the shared edit flow.
        openEditScreen(activity, args);
    }

    @Override
    public void onContentReady() {
        onContentShown();
    }
}
