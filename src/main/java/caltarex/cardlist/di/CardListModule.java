/*
 * Builds the card list's presenter chain and its storage. A LinkedLeadsPresenter, made from the
 * lead router, transfer repository, list update interactor and account repository, is wrapped by a
 * LeadListPresenter that also receives a CardListStateStore. That store writes through a
 * FileViewStateStorage placed under the app's base path. The inner presenter and the storage are
 * bound under @Named qualifiers, and the consuming methods ask for those same names.
 */
package caltarex.cardlist.di;

import app.account.AccountRepository;
import app.leads.LeadListRouter;
import app.lead.list.LeadListView;
import app.lead.list.LeadListPresenter;
import app.lead.list.LinkedLeadsPresenter;
import app.cardlist.CardListStateStore;
import app.cardlist.ListItemsUpdateInteractor;
import app.paths.PathManager;
import app.viewstate.FileViewStateStorage;
import app.viewstate.ViewStateStorage;

import com.zalravo.prototype.data.util.ModelTransferRepository;

import javax.inject.Named;

public class CardListModule {
    // appended to the storage path of the card view state
    private static final String storageSuffix = "b";

    /**
     * The qualifier separates the plain presenter from the decorated one, since both methods
     * provide LeadListView.
     */
    @Named("CONTACT_LEAD_LIST_CARD_PRESENTER")
    public LeadListView provideCardPresenter(LeadListRouter cardModel,
                                                  ModelTransferRepository transferRepository,
                                                  ListItemsUpdateInteractor listItemsUpdateInteractor,
                                                  AccountRepository settings) {
        return new LinkedLeadsPresenter(cardModel, transferRepository, listItemsUpdateInteractor, settings);
    }

    public LeadListView provideDecoratedPresenter(@Named("CONTACT_LEAD_LIST_CARD_PRESENTER")
                                                       LeadListView presenter,
                                                       CardListStateStore viewStateStore) {
        // The inner presenter must already exist here, so it is always built before its decorator.
        return new LeadListPresenter(presenter, viewStateStore);
    }

    @Named("CONTACT_LEAD_LIST_CARD_VIEW_STORAGE")
    public ViewStateStorage provideCardStorage(PathManager dataSource) {
        return new FileViewStateStorage(dataSource.getBasePath() + storageSuffix);
    }

    public CardListStateStore provideCardStore(
            @Named("CONTACT_LEAD_LIST_CARD_VIEW_STORAGE") ViewStateStorage storage) {
        // The storage is resolved by its qualifier, which matches the one on provideCardStorage.
        return new CardListStateStore(storage);
    }
}
