/*
 * Runs the contact or company card screen. It builds the activity model from saved state or a deep
 * link, loads the card entity and pushes the results to the view. onCreate starts two
 * subscriptions. One merges each card entity into the current card model and emits the merged
 * model on dataSubject. The other, from getDataSubscription, passes getDataObservable and the
 * chat-source stream to a lambda that builds the contact rows and shows the card. proceedUpdate
 * asks the contact interactor for the card again, with an optional loading indicator. The model
 * moves across restarts and links through the model-transfer repository and the "id", "type" and
 * "TAB_KEY" bundle keys.
 */
package contact.card.presenter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import rx.functions.Action1;
import kotlin.text.MatchResult;
import kotlin.text.Regex;
import caltarex.zi0.e;
import caltarex.zi0.m;
import app.mapper.Analytics;
import app.auth.AuthInteractor;
import app.card.presenter.CardActivityPresenter;
import app.card.presenter.UserActionInterceptor;
import app.contact.ContactCardInteractor;
import app.card.CardEntity;
import app.card.CardLoader;
import app.network.rx.RxTransformers;
import app.notes.CreateAndUpdateNotesInteractor;
import app.chat.icons.AccountCurrentHelper;
import app.chat.icons.Logger;
import caltarex.contact.card.ContactCardRouter;
import feed.interactor.FeedDataInteractor;
import feed.interactor.FeedInteractor;

import com.zalravo.prototype.data.repository.account.ChatSourceRepository;
import com.zalravo.prototype.data.util.ModelChangeRepository;
import com.zalravo.prototype.data.util.ModelTransferRepository;
import com.zalravo.prototype.data.util.SharedPreferencesHelper;
import com.zalravo.prototype.presentation.models.BaseModel;
import com.zalravo.prototype.presentation.models.contact.CompanyModel;
import com.zalravo.prototype.presentation.models.contact.ContactModel;
import com.zalravo.prototype.presentation.models.contact.FullContactModel;
import com.zalravo.prototype.presentation.modules.card.model.CardModel;
import com.zalravo.prototype.presentation.modules.card.model.CardModelImpl;
import com.zalravo.prototype.presentation.modules.contact.card.ContactCardActivityModel;

import javax.inject.Inject;
import javax.inject.Named;

public class ContactCardPresenterImpl
        extends CardActivityPresenter<ContactCardRouter, ContactCardActivityModel,
        ContactCardView, FullContactModel, CardModel<FullContactModel>>
        implements ContactCardContract {

    public final ContactCardInteractor contactDataSource;
    public final CreateAndUpdateNotesInteractor modelRepository;
    public final ChatSourceRepository chatSourceRepository;

    @Inject
    public ContactCardPresenterImpl(
            ContactCardInteractor dataSource,
            CreateAndUpdateNotesInteractor modelRepository,
            ContactCardRouter router,
            CardLoader userInfoInteractor,
            @Named("CONTACT_FEED_INTERACTOR") FeedInteractor feedInteractor,
            FeedDataInteractor dataInteractor,
            Analytics action,
            AccountCurrentHelper logger,
            SharedPreferencesHelper preferenceHelper,
            ModelTransferRepository modelTransferRepository,
            AuthInteractor settings,
            ModelChangeRepository modelChangeRepository,
            ChatSourceRepository chatSourceRepository,
            UserActionInterceptor cardUserActionInterceptor
    ) {
        super(router, userInfoInteractor, feedInteractor, action, logger, preferenceHelper, modelTransferRepository, settings, modelChangeRepository, cardUserActionInterceptor);
        this.contactDataSource = dataSource;
        this.modelRepository = modelRepository;
        this.chatSourceRepository = chatSourceRepository;
    }

    private m getDataSubscription() {
        // The lambda stores the card model and the free-user flag on viewModel, then builds rows
        // with two flags. The first is true unless the base type is "contact"; the second is true
        // unless it is "company". A company card gives (true, false), and an unknown type gives
        // (true, true).
        return e.e(getDataObservable(), chatSourceRepository.observeChatSources(), (cardModel, contactsChatSources) -> {
            viewModel.setCardModel(cardModel);
            viewModel.setFreeUser(getPreferenceHelper().isFreeUser());
            return ContactCardPresenterImpl.this.buildContactItems(contactsChatSources, !cardModel.getBaseModel().getType().equals("contact"),
                    !cardModel.getBaseModel().getType().equals("company"));
        }).i(RxTransformers.applySchedulers())
                .z0(tuples -> {
                    // Results can arrive after the view detaches, so the view is updated only
                    // while one is attached. Data and rows are set before the content and card are
                    // shown.
                    if (view != null) {
                        ((ContactCardView) view).setData(viewModel);
                        ((ContactCardView) view).setContactItems(tuples);
                        view.showContent();
                        showCard();
                    }
                }, throwable -> {
                    // A failure goes to the base error handling, and the screen is closed rather
                    // than left without data.
                    ContactCardPresenterImpl.super.handleError(throwable);
                    if (view != null) {
                        ((ContactCardView) view).finish();
                    }
                });
    }

    @Override
    public void handleDeepLink(Intent intent, Bundle savedInstanceState) {
        Bundle bundle = intent.getExtras();
        // A link intent may carry no extras, so an empty bundle is made to carry the id.
        if (bundle == null) {
            bundle = new Bundle();
        }
        Uri url = intent.getData();
        String host = url.getHost();
        String userSubdomain = getPreferenceHelper().getSubDomain();
        // Removes the listed domain suffixes that follow a dot, leaving the subdomain part of the
        // host for the comparison with userSubdomain below.
        host = host.replaceAll("\\.((kommo.com)|(amocrm.ru))", "");
        String urlPath = url.getPath();

        // keep only the part of the path that starts at the entity segment
        MatchResult match = new Regex("(contacts|companies).*").find(urlPath, 0);
        if (match != null) {
            urlPath = match.getValue();
        }
        // Example: the path "/contacts/detail/42" matches "contacts/detail/42". Dropping
        // non-digits gives id "42". Dropping slashes and digits gives "contactsdetail", and
        // removing "detail" leaves "contacts". Digits anywhere in the kept part are joined into
        // one id.
        String idString = urlPath.replaceAll("\\D+", "");
        String contactType = urlPath.replaceAll("(/|\\d)", "").replace("detail", "");
        ContactModel contactModel = new ContactModel();
        contactModel.setId(idString);
        if (contactType != null) {
            // Any segment other than these two leaves the model's type at whatever ContactModel
            // sets by default.
            switch (contactType) {
                case "contacts":
                    contactModel.setType("contact");
                    break;
                case "companies":
                    contactModel.setType("company");
                    break;
            }
        }
        // The id goes under "id", the key createViewModel reads. Both the bundle and the model are
        // in place before onCreate runs.
        bundle.putString("id", contactModel.getId());
        intent.putExtras(bundle);
        getModelTransferRepository().putModel(contactModel);
        onCreate(bundle, savedInstanceState);
        // A link for the stored subdomain loads the card at once. Any other host is passed, with
        // its suffix removed, to checkSubdomain.
        if (host.equals(userSubdomain)) {
            getData();
            view.onDeepLinkOpened();
        } else {
            checkSubdomain(host);
        }
    }

    @Override
    public void getData() {
        super.getData();
        // viewModel can be missing if createViewModel returned null. In that case the screen is
        // closed instead of loading.
        if (viewModel == null) {
            Logger.logError(new Exception("mViewModel in ContactCardActivityPresenterImpl is null"));
            view.finish();
            return;
        }
        // The loading indicator is shown unless the current tab is 2.
        proceedUpdate(viewModel.getCurrentTab() != 2);
    }

    @Override
    public void createTabsBar(Context context) {
        super.createTabsBar(context);
        getActionDialog();
    }

    @Override
    public ContactCardActivityModel createViewModel(Bundle savedInstanceState) {
        ContactCardActivityModel viewModel = new ContactCardActivityModel();
        if (savedInstanceState != null) {
            String id = savedInstanceState.getString("id");
            String type = savedInstanceState.getString("type");
            CompanyModel baseContactModel =
                    (CompanyModel) getModelTransferRepository().getModelAndRemove(id);
            // With neither an id nor a stored model, nothing can identify the card, so the screen
            // is closed. With only the id, a bare CompanyModel is built from the saved id and
            // type.
            if (id == null && baseContactModel == null) {
                Logger.logError(new Exception("baseContactModel null"));
                view.finish();
                return null;
            }
            if (baseContactModel == null) {
                baseContactModel = new CompanyModel();
                baseContactModel.setId(id);
                baseContactModel.setType(type);
            }
            FullContactModel fullModel = new FullContactModel(baseContactModel);
            // The card model's type comes from resolveCardType; for example, a saved type
            // "company" gives 3, and "contact" or null gives 1.
            CardModelImpl CardModel = new CardModelImpl<>(fullModel.getId(),
                    resolveCardType(baseContactModel.getType()));
            CardModel.setBaseModel(fullModel);
            viewModel.setCardModel(CardModel);
            // The card model is published to the transfer repository as soon as it is built.
            getModelTransferRepository().putCardModel(CardModel);
            // A saved tab wins; otherwise the start tab comes from preferences.
            viewModel.setCurrentTab(savedInstanceState.getInt("TAB_KEY",
                    getPreferenceHelper().getCardMainScreen()));
            return viewModel;
        } else {
            // Without a state bundle there is no id to load, so the view is closed and no model is
            // returned.
            Logger.logError(new Exception("baseContactModel null"));
            view.finish();
            return null;
        }
    }

    @Override
    public boolean onSaveInstanceState(Bundle bundle) {
        if (viewModel != null) {
            //noinspection unchecked
            FullContactModel model = (FullContactModel) viewModel.getCardModel().getBaseModel();
            // Writes the model, id, tab and type under the same keys createViewModel reads back,
            // so a recreated screen rebuilds the same card on the same tab.
            getModelTransferRepository().putModel(model);
            bundle.putString("id", model.getId());
            bundle.putInt("TAB_KEY", viewModel.getCurrentTab());
            bundle.putString("type", model.getType());
        }
        return super.onSaveInstanceState(bundle);
    }

    public final void proceedUpdate(boolean showLoading) {
        // A card needs both an id and a type to be requested. If either is missing, the error is
        // logged and the screen closed before any request is made.
        if (viewModel == null || viewModel.getCardModel() == null) {
            Logger.logError(new Exception("baseContactModel null"));
            view.finish();
            return;
        }
        if (viewModel.getCardModel().getBaseModel() == null ||
                viewModel.getCardModel().getBaseModel().getId() == null ||
                viewModel.getCardModel().getBaseModel().getType() == null) {
            Logger.logError(new Exception("baseContactModel id/type is null"));
            view.finish();
            return;
        }

        e<CardEntity> observable = contactDataSource.getCard
                (viewModel.getCardModel().getBaseModel().getId(),
                        viewModel.getCardModel().getBaseModel().getType(), true)
                .i(RxTransformers.applySchedulers());

        // The loading wrapper is added after applySchedulers. showLoadingAction and
        // hideLoadingAction then wrap the scheduled request.
        if (showLoading) {
            observable = observable.i(RxTransformers.applyOpBeforeAndAfter
                    (showLoadingAction, hideLoadingAction));
        }

        // The success handler ignores the entity and only refreshes the action dialog. The error
        // handler only logs, so a failed refresh leaves the screen open, unlike the onCreate
        // streams.
        subscriptions.add(observable
                .z0((Action1<CardEntity>) cardEntity -> getActionDialog(),
                        (Action1<Throwable>) Logger::log));
    }

    @Override
    public void updateCard(boolean showLoading) {
        proceedUpdate(showLoading);
    }

    @Override
    public BaseModel getEntity() {
        return viewModel.getCardModel().getBaseModel();
    }

    @Override
    public void onCreate(Bundle bundle, Bundle savedInstanceState) {
        super.onCreate(bundle, savedInstanceState);

        // The feed offset is reset to 0 on every creation, including one started from a deep link.
        getFeedInteractor().setOffset(0L);

        subscriptions.addAll(getCardEntityObservable(contactDataSource)
                        .X(cardEntity -> {
                            // Merges the current card model with the new entity and the account
                            // cache, then publishes the result to the transfer repository before
                            // emitting it.
                            CardModel<FullContactModel> cardModel = getCardModelMerger()
                                    .merge(viewModel.getCardModel(), cardEntity, getAccountCurrentHelper().getCache());
                            getModelTransferRepository().putCardModel(cardModel);
                            return cardModel;
                        })
                        .i(RxTransformers.<CardModel<FullContactModel>>prepareModel(viewModel))
                        .i(RxTransformers.applySchedulers())
                        .z0(baseContactModelCardEntityTuple ->
                                dataSubject.onNext(baseContactModelCardEntityTuple), throwable -> {
                            ContactCardPresenterImpl.super.handleError(throwable);
                            if (view != null) {
                                ((ContactCardView) view).finish();
                            }
                        }),
                getDataSubscription());
    }

    // 3 for companies, 1 for contacts and unknown types
    public final int resolveCardType(String type) {
        // Checked first because switching on a null String throws NullPointerException.
        if (type == null) {
            return 1;
        }
        switch (type) {
            case "company":
                return 3;
            case "contact":
            default:
                return 1;
        }
    }

    @Override
    public void onTabChanged(int mainTab) {
        super.onTabChanged(mainTab);

        if (view != null) {
            ((ContactCardView) view).onNavigateTo(mainTab);
        }

        // Tab 4 is prepared, then its tabs are refreshed, and it is stored as the current tab. Any
        // other tab shows the loading indicator until the model is prepared.
        if (mainTab == 4) {
            view.prepareTab();
            view.refreshTabs();
            if (!viewModel.isPrepared()) {
                view.hideLoading();
            }
            viewModel.setCurrentTab(4);
        } else {
            if (!viewModel.isPrepared()) {
                view.showLoading();
            }
        }
        ((ContactCardView) view).setData(viewModel);
        view.showContent();
    }
}
