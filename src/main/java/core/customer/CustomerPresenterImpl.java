/*
 * Presents the customer card. createViewModel builds the view model from the intent extras, and
 * getData asks the customers API for the one customer with the card's id. onCustomerLoaded copies
 * that customer into the card's model and shows the card. Every change, whether status, purchase
 * or next date, is sent to the server and then calls getData again, so the card always shows the
 * server's values. The server counts time in seconds and the model in milliseconds, so each step
 * converts with a factor of 1000.
 */
package core.customer;

import android.content.Context;
import android.os.Bundle;

import app.auth.AuthInteractor;
import app.card.CardLoader;
import app.card.presenter.CardActivityPresenter;
import app.card.presenter.UserActionInterceptor;
import app.chat.icons.AccountCurrentHelper;
import app.customer.card.CustomerCardRouter;
import app.locale.LocaleUtils;
import app.mapper.Analytics;
import app.network.rx.RxTransformers;
import app.view.BaseView;
import caltarex.customers.CustomerPatch;
import caltarex.fieldmodel.NamedColorItem;
import caltarex.fieldmodel.SectionState;
import caltarex.network.CustomersApi;
import core.customerview.CustomersView;
import feed.interactor.FeedInteractor;

import com.zalravo.prototype.data.util.ModelChangeRepository;
import com.zalravo.prototype.data.util.ModelTransferRepository;
import com.zalravo.prototype.data.util.SharedPreferencesHelper;
import com.zalravo.prototype.presentation.models.BaseModel;
import com.zalravo.prototype.presentation.modules.card.model.CardModel;
import com.zalravo.prototype.presentation.modules.card.model.CardModelImpl;
import com.zalravo.prototype.presentation.modules.customers.card.model.CustomerActivityModel;
import com.zalravo.prototype.presentation.modules.customers.card.model.CustomerFullModel;
import com.zalravo.prototype.presentation.modules.customers.viewpager.model.view_model.CustomersPeriodModel;
import com.zalravo.prototype.presentation.modules.customers.viewpager.submodule.list.model.view.CustomerTransactionDialogViewModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Presenter of the customer card: the customer the card was opened with, loaded from the customers
 * list by its id; once loaded, the card's section (the customer's transactions) is shown. Status,
 * purchase and next purchase date changes are saved on the server and loaded back.
 */
public class CustomerPresenterImpl
        extends CardActivityPresenter<CustomerCardRouter, CustomerActivityModel, CustomersView,
        CustomerFullModel, CardModel<CustomerFullModel>>
        implements CustomerPresenter {

    public final CustomersApi customersApi;

    public CustomerPresenterImpl(CustomersApi customersApi, CustomerCardRouter router, CardLoader cardLoader,
                                 FeedInteractor feedInteractor, Analytics analytics,
                                 AccountCurrentHelper accountCurrentHelper, SharedPreferencesHelper preferenceHelper,
                                 ModelTransferRepository modelTransferRepository, AuthInteractor authInteractor,
                                 ModelChangeRepository modelChangeRepository, UserActionInterceptor cardUserActionInterceptor) {
        super(router, cardLoader, feedInteractor, analytics, accountCurrentHelper, preferenceHelper,
                modelTransferRepository, authInteractor, modelChangeRepository, cardUserActionInterceptor);
        this.customersApi = customersApi;
    }

    /**
     * The customer comes through the model transfer repository under the "id" extra (a bare model
     * of that id without it), with the periods and the status button flag as extras.
     */
    @Override
    public CustomerActivityModel createViewModel(Bundle bundle) {
        CustomerActivityModel viewModel = new CustomerActivityModel();
        String id = bundle.getString("id");
        // The model is taken out under the id. If there is none, or it is not a CustomerFullModel,
        // a bare model holding only the id is used, and getData fills it in later.
        BaseModel transferred = getModelTransferRepository().getModelAndRemove(id);
        CustomerFullModel customer = transferred instanceof CustomerFullModel
                ? (CustomerFullModel) transferred : new CustomerFullModel(id);
        CardModelImpl<CustomerFullModel> cardModel = new CardModelImpl<>(id, 12);
        cardModel.setBaseModel(customer);
        viewModel.setCardModel(cardModel);
        // Without this extra, the view model keeps whatever periods it starts with.
        List<CustomersPeriodModel> periods = bundle.getParcelableArrayList("CustomersPeriodModel");
        if (periods != null) {
            viewModel.setPeriodModels(periods);
        }
        viewModel.setShowStatusButton(bundle.getBoolean("showStatusButtonKey"));
        // Without TAB_KEY, the card opens on the main screen stored in the preferences.
        viewModel.setCurrentTab(bundle.getInt("TAB_KEY", getPreferenceHelper().getCardMainScreen()));
        return viewModel;
    }

    @Override
    public void getData() {
        super.getData();
        CustomerFullModel customer = viewModel.getCardModel().getBaseModel();
        // The filter map limits the request to this one id, and the answer's customer list goes to
        // onCustomerLoaded, with handleError as the other outcome.
        subscriptions.add(customersApi.getCustomers(1, 0, Collections.singletonMap("id", customer.getId()))
                .X(answer -> answer.getResponse().getCustomers())
                .i(RxTransformers.applySchedulers())
                .z0(this::onCustomerLoaded, this::handleError));
    }

    /**
     * No customer under the id: the card shows it has no data (and closes). Otherwise the customer's name,
     * status and next purchase go into the card and its section is shown.
     */
    private void onCustomerLoaded(List<CustomerPatch> customers) {
        // A null view means the card is gone, so the answer is dropped.
        if (view == null) {
            return;
        }
        if (customers.isEmpty()) {
            view.showError(BaseView.ErrorType.NO_DATA);
            return;
        }
        // Only the first customer is used.
        CustomerPatch loaded = customers.get(0);
        CustomerFullModel customer = viewModel.getCardModel().getBaseModel();
        customer.setName(loaded.getName());
        customer.setStatusId(loaded.getStatusId());
        // Seconds become milliseconds here: 86400 becomes 86400000.
        customer.setNextDate(loaded.getNextDate() * 1000);
        customer.setPrice(loaded.getNextPrice());
        ((CardModelImpl<CustomerFullModel>) viewModel.getCardModel()).setCustomerModels(Collections.singletonList(customer));
        view.setData(viewModel);
        view.showContent();
        // The card section is shown only after the view has the filled view model.
        showCard();
    }

    @Override
    public String getDateFormatPattern() {
        // With day first, day 5 of month 3 reads 05.03 before the year; with month first it reads
        // 03.05.
        return LocaleUtils.isDayFirst() ? "dd.MM.yyyy" : "MM.dd.yyyy";
    }

    /**
     * The periods the customer's status can change to, the current one marked.
     */
    @Override
    public void showDialog() {
        SectionState<NamedColorItem> state = new SectionState<>();
        // The periods are copied into a new list, so the dialog state does not share the view
        // model's list.
        state.setAllItems(new ArrayList<>(viewModel.getPeriodModels()));
        // The customer's current status id is set as the value, which marks that period in the
        // dialog.
        state.setValue(viewModel.getCardModel().getBaseModel().getStatusId());
        view.showChangeStatusDialog(state);
    }

    @Override
    public void changeStatus(String statusId) {
        // Only the status id is sent here; the date slot is null.
        update(new CustomersApi.CustomerUpdate(viewModel.getCardModel().getBaseModel().getId(), statusId, null));
    }

    @Override
    public void addTransaction(CustomerTransactionDialogViewModel transaction) {
        CustomerFullModel customer = transaction.getCustomerFullModel();
        // The next date comes from the dialog's customer model, not the card's, and is turned from
        // milliseconds into seconds: 86400000 becomes 86400.
        subscriptions.add(customersApi.addTransaction(customer.getId(),
                        new CustomersApi.TransactionRequest(transaction.getPrice(), customer.getNextDate() / 1000))
                .i(RxTransformers.applySchedulers())
                .z0(answer -> {
                    // The dialog closes first, then the card reloads to show the new purchase.
                    view.dismissDialog();
                    getData();
                }, this::handleError));
    }

    @Override
    public void setNextPurchaseDate(long timeInMillis, int days) {
        // The date is sent in seconds and the status slot is null.
        update(new CustomersApi.CustomerUpdate(viewModel.getCardModel().getBaseModel().getId(), null, timeInMillis / 1000));
    }

    private void update(CustomersApi.CustomerUpdate update) {
        // One update is sent as a single-item list, and the card reloads once it succeeds.
        subscriptions.add(customersApi.updateCustomers(Collections.singletonList(update))
                .i(RxTransformers.applySchedulers())
                .z0(answer -> getData(), this::handleError));
    }

    @Override
    public void openEditScreen(Context context, BaseModel model) {
        // The edit screen gets the card's own customer together with the status button flag.
        router.openEditActivity(context, viewModel.getCardModel().getBaseModel(), viewModel.isShowStatusButton());
    }
}
