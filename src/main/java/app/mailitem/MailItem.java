package app.mailitem;

import app.subscription.Attachment;

/**
 * An action on the mail screen: its code (1 open attachment, 2 retry, 3 close) and the attachment
 * it concerns.
 */
public class MailItem {
    private final int code;
    private final Attachment attachment;

    public MailItem(int code, Attachment attachment) {
        this.code = code;
        this.attachment = attachment;
    }
}
