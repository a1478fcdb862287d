package core.customer;

import android.content.Context;

import app.card.presenter.CardActivityContract;
import app.customer.card.CustomerCardRouter;

import com.zalravo.prototype.presentation.models.BaseModel;
import com.zalravo.prototype.presentation.modules.card.model.CardModel;
import com.zalravo.prototype.presentation.modules.customers.card.model.CustomerActivityModel;
import com.zalravo.prototype.presentation.modules.customers.card.model.CustomerFullModel;
import com.zalravo.prototype.presentation.modules.customers.viewpager.submodule.list.model.view.CustomerTransactionDialogViewModel;

import core.customerview.CustomersView;

/**
 * The customer card's presenter, on top of the card activity contract: the status change (to a
 * period, or a purchase through the transaction dialog), the next purchase date, the date format
 * the card shows dates in, and the edit screen.
 */
public interface CustomerPresenter extends CardActivityContract<CustomerCardRouter, CustomerActivityModel, CustomersView,
        CustomerFullModel, CardModel<CustomerFullModel>> {

    /** The card shows the customer; the presenter loads what depends on it. */
    void onContentShown();

    /** The pattern of the account's date format, for SimpleDateFormat. */
    String getDateFormatPattern();

    /** Opens the status change dialog with the periods to choose from. */
    void showDialog();

    void changeStatus(String statusId);

    /** Saves a purchase: its price and the next purchase date; the view's dialog closes on success. */
    void addTransaction(CustomerTransactionDialogViewModel transaction);

    void setNextPurchaseDate(long timeInMillis, int days);

    void openEditScreen(Context context, BaseModel model);
}
