package caltarex.contact.card;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.FragmentManager;

import app.cardnav.CardRouter;
import app.navigation.BaseRouter;

import com.zalravo.prototype.data.util.ModelTransferRepository;
import com.zalravo.prototype.presentation.models.BaseModel;
import com.zalravo.prototype.presentation.modules.card.model.CardActivityModel;
import com.zalravo.prototype.presentation.view.activity.ContactEditActivity;
import com.obviren.mobile.R;

/**
 * The contact (or company) card's router: it works through the card activity it is attached to (see
 * BaseRouter), puts the card's sections into it and opens the edit screen of its contact or of a new
 * one for it.
 */
public class ContactCardRouter extends CardRouter {

    public ContactCardRouter(BaseRouter cardFeedRouter, ModelTransferRepository modelTransferRepository) {
        super(cardFeedRouter, modelTransferRepository);
    }

    /**
     * The contact's sections go into the card's container under the tag "contact", once: they
     * follow the card's later loads themselves. The model goes through the model transfer
     * repository, its id in the arguments.
     */
    @Override
    public void showCard(CardActivityModel<?> cardActivityModel) {
        FragmentManager manager = getFragmentManager();
        if (manager == null || manager.findFragmentByTag("contact") != null) {
            return;
        }
        BaseModel model = cardActivityModel.getCardModel().getBaseModel();
        modelTransferRepository.putModel(model);
        addFragment(manager, manager.beginTransaction(), "contact", createBundle(model), R.id.fragment_container);
    }

    /**
     * Opens the contact's edit screen with its id; the model goes through the model transfer
     * repository.
     */
    @Override
    public void openEditActivity(Context context, BaseModel baseModel, boolean showStatusButton) {
        modelTransferRepository.putModel(baseModel);
        context.startActivity(new Intent(context, ContactEditActivity.class).putExtra("id", baseModel.getId()));
    }

    /**
     * Opens the form of a new contact (1) or company (3), attached once saved to the card's entity
     * (its type and id).
     */
    @Override
    public void openAddEntity(BaseModel model, int entityType) {
        if (getActivity() != null) {
            getActivity().startActivity(new Intent(getActivity(), ContactEditActivity.class)
                    .putExtra("type", entityType == 3 ? "company" : "contact")
                    .putExtra("attach_type", model.getType())
                    .putExtra("linked_leads_ids", model.getId()));
        }
    }
}
