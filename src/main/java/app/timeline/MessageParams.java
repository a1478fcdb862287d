package app.timeline;

import app.contacts.UserContact;

/**
 * The params of a message note (note types 102 and 103) as the server sends them: who it is from
 * and to (MessageDeserializer reads these as a contact or a plain string), the phone, the source,
 * the message's unique id and its text.
 */
public class MessageParams implements java.io.Serializable {
    private UserContact from;
    private UserContact to;
    private String phone;
    private String src;
    private String uniq;
    private String text;

    public UserContact getFrom() {
        return from;
    }

    public void setFrom(UserContact from) {
        this.from = from;
    }

    public UserContact getTo() {
        return to;
    }

    public void setTo(UserContact to) {
        this.to = to;
    }

    public String getPhone() {
        return phone;
    }

    public String getSrc() {
        return src;
    }

    public String getUniq() {
        return uniq;
    }

    public String getText() {
        return text;
    }
}
