package app.unsortedmodels;

import com.google.gson.annotations.SerializedName;

/**
 * An unsorted lead that came from a mail: the recipient and the message.
 */
public class EmailItemModel extends ItemModel {

    @SerializedName("to")
    private String to;

    @SerializedName("message")
    private Message message = new Message();

    public String getTo() {
        return to;
    }

    public void setTo(String to) {
        this.to = to;
    }

    public Message getMessage() {
        return message;
    }

    public void setMessage(Message message) {
        this.message = message;
    }

    public static class Message {

        @SerializedName("from")
        private Sender sender;

        @SerializedName("subject")
        private String subject;

        @SerializedName("preview")
        private String preview;

        /**
         * Seconds since the epoch.
         */
        @SerializedName("date")
        private long timestamp;

        public Sender getSender() {
            return sender;
        }

        public void setSender(Sender sender) {
            this.sender = sender;
        }

        public String getSubject() {
            return subject;
        }

        public void setSubject(String subject) {
            this.subject = subject;
        }

        public String getPreview() {
            return preview;
        }

        public void setPreview(String preview) {
            this.preview = preview;
        }

        public long getTimestamp() {
            return timestamp;
        }

        public void setTimestamp(long timestamp) {
            this.timestamp = timestamp;
        }
    }

    public static class Sender {

        @SerializedName("name")
        private String name;

        @SerializedName("email")
        private String email;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getEmail() {
            return email;
        }

        public void setEmail(String email) {
            this.email = email;
        }
    }
}
