/*
 * Stands in as both the card contract and the card view. Contract calls are forwarded to the
 * wrapped presenter. View calls go to the attached view, or through the navigation resolver for
 * onNavigateTo. A pending card load is held in a flag and run once the next view is attached.
 */
package contact.card.presenter;

import android.app.Activity;
import android.os.Bundle;

import app.card.base.AbstractCardView;
import app.navigation.Router;
import caltarex.contact.card.ContactCardRouter;

import com.zalravo.prototype.presentation.models.BaseModel;
import com.zalravo.prototype.presentation.models.contact.FullContactModel;
import com.zalravo.prototype.presentation.modules.card.model.CardModel;
import com.zalravo.prototype.presentation.modules.contact.card.ContactCardActivityModel;

public class ContactCardPresenterProxy
        extends AbstractCardView<ContactCardActivityModel, ContactCardView, ContactCardContract, ContactCardPresenter,
        FullContactModel, ContactCardRouter, CardModel<FullContactModel>>
        implements ContactCardContract, ContactCardView {

    /**
     * When true, the next attachView triggers one updateCard(true) and then clears the flag.
     */
    public boolean dataLoadPending;

    public ContactCardPresenterProxy(ContactCardContract presenter, ContactCardPresenter presenterImpl) {
        super(presenter, presenterImpl);
    }

    @Override
    public BaseModel getEntity() {
        return presenter.getEntity();
    }

    @Override
    public void setModel(ContactCardActivityModel mContactCardActivityModel) {
        presenter.setModel(mContactCardActivityModel);
    }

    @Override
    public void onContentShown() {
        presenter.onContentShown();
    }

    @Override
    public void openEditScreen(Activity activity, Bundle args) {
        presenter.openEditScreen(activity, args);
    }

    @Override
    public void updateCard(boolean showLoading) {
        presenter.updateCard(showLoading);
    }

    @Override
    public void loadData() {
        // With a view attached, the view starts the load; without one, the presenter fetches the
        // data directly.
        if (view != null) {
            ((ContactCardView) view).loadData();
        } else {
            presenter.getData();
        }
    }

    @Override
    public void onNavigateTo(int position) {
        getNavigationResolver().navigate(view -> ((ContactCardView) view).onNavigateTo(position));
    }

    @Override
    public void attachView(ContactCardView view) {
        super.attachView(view);
        // Runs after the base attach, so the view is in place when the pending update starts.
        applyPendingLoad();
    }

    // runs a requested card update once a view is attached
    public final void applyPendingLoad() {
        if (dataLoadPending) {
            // Cleared before the update starts, so a later attach does not repeat it.
            dataLoadPending = false;
            presenter.updateCard(true);
        }
    }

    @Override
    public ContactCardRouter getRouter() {
        // Cast to the contact card's router type; the cast fails if the presenter holds another
        // router.
        return (ContactCardRouter) getPresenter().getRouter();
    }

    @Override
    public void setRouter(Router router) {
        getPresenter().setRouter(router);
    }
}
