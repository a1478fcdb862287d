package app.customers;

import caltarex.entity.patch.EntityPatch;
import caltarex.network.CustomersApi;

import java.util.List;

import rx.Observable;

/**
 * Saves the customers an edited contact changed; answers once they are saved.
 */
public class CustomersSaver {

    private final CustomersApi api;

    public CustomersSaver(CustomersApi api) {
        this.api = api;
    }

    public Observable<EntityPatch> saveCustomers(List<CustomersApi.CustomerUpdate> customers) {
        return api.updateCustomers(customers).map(answer -> new EntityPatch());
    }
}
