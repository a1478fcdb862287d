package app.cardnav;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.HashMap;
import java.util.Map;

import app.navigation.BaseRouter;
import com.zalravo.prototype.data.util.ModelTransferRepository;
import com.zalravo.prototype.presentation.models.BaseModel;
import com.zalravo.prototype.presentation.modules.card.model.CardActivityModel;
import com.zalravo.prototype.presentation.modules.card.model.CardModel;

/**
 * The router of an entity card (named by AppComponent; card routers extend it): it puts the card's
 * section fragments into the card activity, opens the entity's edit screen, and hands each section
 * its router by the section's tab tag, the card feed's router serving every tag a card does not
 * claim. Models go to the screens it opens through the model transfer repository.
 */
public abstract class CardRouter extends BaseRouter {

    /** The router of the card's feed; findRouter falls back to it. */
    protected final BaseRouter cardFeedRouter;

    protected final ModelTransferRepository modelTransferRepository;

    /** The fragment class of each section, by its tab tag; the component registers them. */
    private final Map<String, Class<? extends Fragment>> sectionFragments = new HashMap<>();

    public CardRouter(BaseRouter cardFeedRouter, ModelTransferRepository modelTransferRepository) {
        this.cardFeedRouter = cardFeedRouter;
        this.modelTransferRepository = modelTransferRepository;
        setModelTransferRepository(modelTransferRepository);
    }

    /** The router of the section shown under the tab tag: the feed's, unless a card claims the tag. */
    public BaseRouter findRouter(String tag) {
        return cardFeedRouter;
    }

    /** Shows the loaded card's sections in the card activity. */
    public abstract void showCard(CardActivityModel<?> cardActivityModel);

    /** Opens the edit screen of the card's entity; showStatusButton says if it shows the status button. */
    public abstract void openEditActivity(Context context, BaseModel baseModel, boolean showStatusButton);

    /**
     * Shows the loaded card's info; editAllowed says if it may be edited. A card whose info is one
     * of its sections (showCard) shows nothing more here.
     */
    public void showCardInfo(CardModel<?> cardModel, boolean editAllowed) {
    }

    /**
     * Opens the screen that adds a new entity of the type (1 contact, 3 company) to the card's
     * entity; a card that adds none does nothing.
     */
    public void openAddEntity(BaseModel model, int entityType) {
    }

    /**
     * Opens the picker that links an existing entity of the type to the card's entity; a card that
     * links none does nothing.
     */
    public void openLinkEntity(BaseModel model, int entityType) {
    }

    public void putSectionFragment(String tag, Class<? extends Fragment> fragmentClass) {
        sectionFragments.put(tag, fragmentClass);
    }

    /** The arguments of a section fragment about the model: its id under "id". */
    protected Bundle createBundle(BaseModel model) {
        Bundle bundle = new Bundle();
        bundle.putString("id", model.getId());
        return bundle;
    }

    /**
     * Puts the fragment registered for the tag, with the bundle as its arguments, into the container
     * in place of what it holds, and commits the transaction; a tag with no fragment changes nothing.
     */
    protected void addFragment(FragmentManager manager, FragmentTransaction transaction, String tag, Bundle bundle, int containerId) {
        Class<? extends Fragment> fragmentClass = sectionFragments.get(tag);
        if (fragmentClass == null) {
            return;
        }
        Fragment fragment = manager.getFragmentFactory().instantiate(fragmentClass.getClassLoader(), fragmentClass.getName());
        fragment.setArguments(bundle);
        transaction.replace(containerId, fragment, tag).commitAllowingStateLoss();
    }
}
