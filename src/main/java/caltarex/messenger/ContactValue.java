package caltarex.messenger;

/**
 * One way to reach a contact from the device's address book: a phone number, an email address or
 * a messenger handle, with the kind the address book gives it (for example "WORK" or "MOB").
 */
public class ContactValue {

    private final String type;
    private final String value;

    public ContactValue(String type, String value) {
        this.type = type;
        this.value = value;
    }

    public String getType() {
        return type;
    }

    public String getValue() {
        return value;
    }
}
