package app.search;

import com.google.gson.annotations.SerializedName;
import com.zalravo.prototype.presentation.view.customviews.dashboard.search.domain.DashboardSearchEntity;

import java.util.List;

/**
 * The result of a search by query (SearchRepository.loadEntity hands it back): the leads,
 * contacts, companies and customers found, each group null when the server sent none.
 */
public class SearchResult {
    @SerializedName("leads")
    private List<DashboardSearchEntity> leads;
    @SerializedName("contacts")
    private List<DashboardSearchEntity> contacts;
    @SerializedName("companies")
    private List<DashboardSearchEntity> companies;
    @SerializedName("customers")
    private List<DashboardSearchEntity> customers;

    public List<DashboardSearchEntity> leads() {
        return leads;
    }

    public List<DashboardSearchEntity> contacts() {
        return contacts;
    }

    public List<DashboardSearchEntity> companies() {
        return companies;
    }

    public List<DashboardSearchEntity> customers() {
        return customers;
    }
}
