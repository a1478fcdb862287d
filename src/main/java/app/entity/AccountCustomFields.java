package app.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The account's custom field definitions by entity: leads, contacts, companies and customers, each
 * keyed by field id, and the catalogs' fields keyed by catalog id.
 */
public class AccountCustomFields implements Serializable {

    @SerializedName("leads")
    private Map<String, CustomFieldEntity> leads = new LinkedHashMap<>();

    @SerializedName("contacts")
    private Map<String, CustomFieldEntity> contacts = new LinkedHashMap<>();

    @SerializedName("companies")
    private Map<String, CustomFieldEntity> companies = new LinkedHashMap<>();

    @SerializedName("customers")
    private Map<String, CustomFieldEntity> customers = new LinkedHashMap<>();

    @SerializedName("catalogs")
    private Map<String, Map<String, CustomFieldEntity>> other = new LinkedHashMap<>();

    public Map<String, CustomFieldEntity> getLeads() {
        return leads;
    }

    public Map<String, CustomFieldEntity> getContacts() {
        return contacts;
    }

    public Map<String, CustomFieldEntity> getCompanies() {
        return companies;
    }

    public Map<String, CustomFieldEntity> getCustomers() {
        return customers;
    }

    public Map<String, Map<String, CustomFieldEntity>> getOther() {
        return other;
    }

    /**
     * Every field of the account keyed by id: leads, contacts, companies, customers, then the
     * catalogs' fields.
     */
    public Map<String, CustomFieldEntity> getAll() {
        Map<String, CustomFieldEntity> all = new LinkedHashMap<>();
        all.putAll(leads);
        all.putAll(contacts);
        all.putAll(companies);
        all.putAll(customers);
        for (Map<String, CustomFieldEntity> catalogFields : other.values()) {
            all.putAll(catalogFields);
        }
        return all;
    }
}
