package app.customermapper;

import caltarex.network.CustomersApi;

import com.zalravo.prototype.presentation.modules.customers.card.model.CustomerFullModel;

import java.util.ArrayList;
import java.util.List;

/**
 * The customers linked to an edited contact, as the customers update takes them: each one's id,
 * status and next purchase date.
 */
public class CustomerFullMapper {

    public List<CustomersApi.CustomerUpdate> map(List<CustomerFullModel> customers) {
        List<CustomersApi.CustomerUpdate> updates = new ArrayList<>();
        for (CustomerFullModel customer : customers) {
            updates.add(new CustomersApi.CustomerUpdate(customer.getId(), customer.getStatusId(), customer.getNextDate()));
        }
        return updates;
    }
}
