package core.customerview;

import app.card.view.CardView;
import caltarex.fieldmodel.NamedColorItem;
import caltarex.fieldmodel.SectionState;

import com.zalravo.prototype.presentation.modules.customers.card.model.CustomerActivityModel;
import com.zalravo.prototype.presentation.modules.customers.card.model.CustomerFullModel;

/**
 * The customer card as its presenter drives it: the card view with the customer types, plus the
 * status change dialog (the periods to choose from) and closing the purchase dialog.
 */
public interface CustomersView extends CardView<CustomerActivityModel, CustomerFullModel> {

    void showChangeStatusDialog(SectionState<NamedColorItem> changeDialogViewModel);

    void dismissDialog();
}
