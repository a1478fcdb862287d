package app.legalentity;

import com.google.gson.annotations.SerializedName;

/**
 * A legal entity found for a search: its name, tax ids and legal address, which fill a legal
 * entity field's value when picked.
 */
public class LegalEntitySuggestion {

    @SerializedName("name")
    private String name;

    @SerializedName("vat_id")
    private String vatId;

    @SerializedName("kpp")
    private String kpp;

    @SerializedName("tax_registration_reason_code")
    private String taxRegistrationReasonCode;

    @SerializedName("address")
    private String address;

    public LegalEntitySuggestion(String name, String vatId, String kpp, String taxRegistrationReasonCode, String address) {
        this.name = name;
        this.vatId = vatId;
        this.kpp = kpp;
        this.taxRegistrationReasonCode = taxRegistrationReasonCode;
        this.address = address;
    }

    public String name() {
        return name;
    }

    public String vatId() {
        return vatId;
    }

    public String kpp() {
        return kpp;
    }

    public String taxRegistrationReasonCode() {
        return taxRegistrationReasonCode;
    }

    public String address() {
        return address;
    }

    /** The suggestion list shows the entity's name. */
    @Override
    public String toString() {
        return name != null ? name : "";
    }
}
