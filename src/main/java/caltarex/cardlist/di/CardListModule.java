package caltarex.cardlist.di;

import app.account.AccountRepository;
import app.cardlist.CardListModel;
import app.cardlist.CardListPresenter;
import app.cardlist.CardListPresenterDecorator;
import app.cardlist.CardListPresenterImpl;
import app.cardlist.CardListStateStore;
import app.cardlist.ListItemsUpdateInteractor;
import app.paths.PathManager;
import app.viewstate.FileViewStateStorage;
import app.viewstate.ViewStateStorage;

import com.zalravo.prototype.data.util.ModelTransferRepository;

import javax.inject.Named;

/**
 * Provides the card list presenter, wrapped in a decorator that keeps its view state in a file.
 */
public class CardListModule {
    // appended to the storage path of the card view state
    private static final String storageSuffix = "b";

    /**
     * The qualifier separates the plain presenter from the decorated one, since both methods
     * provide CardListPresenter.
     */
    @Named("CONTACT_LEAD_LIST_CARD_PRESENTER")
    public CardListPresenter provideCardPresenter(CardListModel cardModel,
                                                  ModelTransferRepository transferRepository,
                                                  ListItemsUpdateInteractor listItemsUpdateInteractor,
                                                  AccountRepository settings) {
        return new CardListPresenterImpl(cardModel, transferRepository, listItemsUpdateInteractor, settings);
    }

    public CardListPresenter provideDecoratedPresenter(@Named("CONTACT_LEAD_LIST_CARD_PRESENTER")
                                                       CardListPresenter presenter,
                                                       CardListStateStore viewStateStore) {
        return new CardListPresenterDecorator(presenter, viewStateStore);
    }

    @Named("CONTACT_LEAD_LIST_CARD_VIEW_STORAGE")
    public ViewStateStorage provideCardStorage(PathManager dataSource) {
        // The suffix is appended without a separator, so a path "/data/cards" becomes
        // "/data/cardsb".
        return new FileViewStateStorage(dataSource.getBasePath() + storageSuffix);
    }

    public CardListStateStore provideCardStore(
            @Named("CONTACT_LEAD_LIST_CARD_VIEW_STORAGE") ViewStateStorage storage) {
        return new CardListStateStore(storage);
    }
}
