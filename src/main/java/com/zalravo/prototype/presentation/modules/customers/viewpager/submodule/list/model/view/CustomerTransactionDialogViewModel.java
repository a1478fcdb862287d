package com.zalravo.prototype.presentation.modules.customers.viewpager.submodule.list.model.view;

import com.zalravo.prototype.presentation.modules.customers.card.model.CustomerFullModel;

/**
 * What the purchase (transaction) and next purchase dialogs edit for a customer: the price of the
 * purchase and the next purchase date, both starting from the customer's own, and the customer
 * they go to once confirmed.
 */
public class CustomerTransactionDialogViewModel {

    private final CustomerFullModel customerFullModel;
    private long nextDate;
    private long price;

    public CustomerTransactionDialogViewModel(CustomerFullModel customerFullModel) {
        this.customerFullModel = customerFullModel;
        this.nextDate = customerFullModel.getNextDate();
        this.price = customerFullModel.getPrice();
    }

    public CustomerFullModel getCustomerFullModel() {
        return customerFullModel;
    }

    public long getNextDate() {
        return nextDate;
    }

    public void setNextDate(long nextDate) {
        this.nextDate = nextDate;
    }

    public long getPrice() {
        return price;
    }

    public void setPrice(long price) {
        this.price = price;
    }
}
