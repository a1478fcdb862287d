package app.leadlist;

import app.lead.model.CardId;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * The cards linked to an entity (its leads, contacts, companies and customers), as LeadsDeserializer
 * reads them from "_embedded". One class for the timeline's linked entities, the feed's
 * subscriptions and the linked leads list. getLeads gives an empty list when nothing is embedded
 * (LeadsDeserializer walks it); the other kinds may be null (the feed maps null to empty).
 */
public class LeadsResponse {
    @SerializedName("_embedded")
    private LeadsEmbedded embedded;

    public LeadsEmbedded getEmbedded() {
        return embedded;
    }

    public void setEmbedded(LeadsEmbedded embedded) {
        this.embedded = embedded;
    }

    public List<CardId> getLeads() {
        if (embedded == null || embedded.getLeads() == null) {
            return new ArrayList<>();
        }
        return embedded.getLeads();
    }

    public List<CardId> getContacts() {
        return embedded == null ? null : embedded.getContacts();
    }

    public List<CardId> getCompanies() {
        return embedded == null ? null : embedded.getCompanies();
    }

    public List<CardId> getCustomers() {
        return embedded == null ? null : embedded.getCustomers();
    }
}
