package app.card.presenter;

import android.content.Intent;
import android.os.Bundle;

import java.util.List;

import androidx.fragment.app.FragmentActivity;

import app.card.RecyclerLayoutReadyProvider;
import app.mvp.LeadActivityPresenter;
import app.navigation.Router;
import app.rights.RightsEntity;
import app.view.ActivityView;
import caltarex.x6.ChatMessage;
import caltarex.zi0.e;
import feed.interactor.FeedInteractor;

import com.zalravo.prototype.presentation.models.BaseModel;
import com.zalravo.prototype.presentation.models.note.NoteModel;
import com.zalravo.prototype.presentation.modules.card.model.CardActivityModel;
import com.zalravo.prototype.presentation.modules.card.model.CardModel;

/**
 * What an entity card asks of its presenter: load the card, take the intent it was opened with
 * (a link or the plain extras), open a chat of one of its contacts, and hand out the card's feed
 * interactor and the interceptor of the user's actions. Its router is attached to the card while
 * the card is resumed.
 *
 * @param <ROUTER> the card's router
 * @param <M>      the card's activity model
 * @param <V>      the card's view
 * @param <D>      the entity the card is about
 * @param <T>      the card model the presenter loads
 */
public interface CardActivityContract<ROUTER extends Router, M extends CardActivityModel<D>, V, D extends BaseModel, T extends CardModel<D>>
        extends LeadActivityPresenter<V, T>, RecyclerLayoutReadyProvider {

    @Override
    void getData();

    @Override
    e<T> getDataObservable();

    /**
     * Typed as the plain Router: the screen attaches it while resumed; callers cast it to the
     * card's router.
     */
    Router getRouter();

    void setRouter(Router router);

    FeedInteractor getFeedInteractor();

    UserActionInterceptor getCardUserActionInterceptor();

    /**
     * The card's view, opened with a link (ACTION_VIEW), attaches itself here before the link is
     * handed over.
     */
    void attachView(ActivityView<?> view);

    /**
     * Takes the intent the card was opened with (a link to the entity) and the saved state.
     */
    void handleIntent(Intent intent, Bundle savedInstanceState);

    /**
     * Opens the chat with the card's outer contact.
     */
    void openChat(ChatMessage outerContact);

    /**
     * The card's view is ready: the presenter's view state is readied and the view attached.
     */
    void setupView(V view);

    /**
     * Opens the screen the intent names, with its arguments.
     */
    void onNavigate(Intent intent, Bundle bundle);

    void closeCard();

    /**
     * Writes to the card's outer contact.
     */
    void sendMessage(ChatMessage outerContact);

    /**
     * The card's tasks, a page from offset on.
     */
    e<List<NoteModel>> getTasksObservable(int offset);

    void loadCard();

    /**
     * The card is started: its router is attached, its content, card and tab are shown (without
     * saved state) and its tab bar is built.
     */
    void initNavigate(FragmentActivity activity, Bundle savedInstanceState);

    /**
     * Whether the user's rights allow the action on the kind of entity.
     */
    boolean isActionAllowed(int entityType, int actionType, RightsEntity rights);
}
