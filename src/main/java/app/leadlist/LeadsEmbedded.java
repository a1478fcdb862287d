package app.leadlist;

import app.lead.model.CardId;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The "_embedded" part of a LeadsResponse: the cards linked to an entity, by kind. A kind the
 * server leaves out stays null.
 */
public class LeadsEmbedded {
    @SerializedName("leads")
    private List<CardId> leads;
    @SerializedName("contacts")
    private List<CardId> contacts;
    @SerializedName("companies")
    private List<CardId> companies;
    @SerializedName("customers")
    private List<CardId> customers;

    public List<CardId> getLeads() {
        return leads;
    }

    public List<CardId> getContacts() {
        return contacts;
    }

    public List<CardId> getCompanies() {
        return companies;
    }

    public List<CardId> getCustomers() {
        return customers;
    }
}
