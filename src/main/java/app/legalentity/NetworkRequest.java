package app.legalentity;

/**
 * A search for legal entities: the text typed so far and the key of the field it was typed in
 * ("name", "vat_id", "kpp", "tax_registration_reason_code" or "address").
 */
public class NetworkRequest {

    private final String key;
    private final String query;

    public NetworkRequest(String key, String query) {
        this.key = key;
        this.query = query;
    }

    public String getKey() {
        return key;
    }

    public String getQuery() {
        return query;
    }
}
