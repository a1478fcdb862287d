package app.contactpicker;

import app.contacts.AttachmentRequest;

/**
 * Receives what the group contact picker changed: the chat title and the members added and removed.
 */
public interface ActionListener {

    void onGroupContactPickerResult(AttachmentRequest request);
}
