package com.zalravo.prototype.presentation.modules.customers.pipeline.router;

import android.content.Context;
import android.content.Intent;

import app.navigation.BaseRouter;

import com.zalravo.prototype.data.util.ModelTransferRepository;
import com.zalravo.prototype.presentation.modules.customers.card.model.CustomerFullModel;
import com.zalravo.prototype.presentation.modules.customers.card.view.CustomersActivity;
import com.zalravo.prototype.presentation.modules.customers.viewpager.model.view_model.CustomersPeriodModel;
import com.zalravo.prototype.presentation.modules.customers.viewpager.submodule.list.model.view.CustomerModel;
import com.zalravo.prototype.presentation.view.activity.TaskActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Routes of the customers lists: a customer opens in its card, with the customers periods the card
 * shows its status by.
 */
public class CustomersPipelineRouter extends BaseRouter {

    private final ModelTransferRepository modelTransferRepository;

    public CustomersPipelineRouter(ModelTransferRepository modelTransferRepository) {
        this.modelTransferRepository = modelTransferRepository;
    }

    /**
     * The card gets the customer's id and the periods as extras; the customer itself goes through
     * the model transfer repository, stored before the card starts.
     */
    public void openCustomer(Context context, CustomerModel model, List<CustomersPeriodModel> periods, boolean showStatusButton) {
        CustomerFullModel customerModel = new CustomerFullModel(model.getId());
        customerModel.setName(model.getName());
        customerModel.setStatusId(model.getStatusId());
        Intent intent = new Intent(context, CustomersActivity.class);
        intent.putExtra("id", customerModel.getId());
        intent.putParcelableArrayListExtra("CustomersPeriodModel", new ArrayList<>(periods));
        intent.putExtra("showStatusButtonKey", showStatusButton);
        modelTransferRepository.putModel(customerModel);
        context.startActivity(intent);
    }

    /**
     * The task editor, for the task a multi-action adds to the selected customers; the empty task
     * is put into the model transfer repository before.
     */
    public void showAddTask() {
        if (getActivity() != null) {
            getActivity().startActivity(new Intent(getActivity(), TaskActivity.class).putExtra("MULTI_EDIT_TYPE", "customers"));
        }
    }
}
