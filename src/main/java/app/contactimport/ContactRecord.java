package app.contactimport;

/**
 * One batch of phone contacts ready to be sent: its id, the batch as JSON, and how many contacts
 * the JSON holds.
 */
public class ContactRecord {
    private final String id;
    private final String json;
    private final int count;

    public ContactRecord(String id, String json, int count) {
        this.id = id;
        this.json = json;
        this.count = count;
    }

    public String getId() {
        return id;
    }

    public String getJson() {
        return json;
    }

    public int getCount() {
        return count;
    }
}
