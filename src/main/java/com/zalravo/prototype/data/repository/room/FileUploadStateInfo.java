package com.zalravo.prototype.data.repository.room;

/**
 * The upload of a file sent in a feed message: the message it belongs to, the local copy it was sent from and
 * whether the upload finished.
 */
public class FileUploadStateInfo {

    private final String messageId;
    private final String localUri;
    private final boolean uploaded;

    public FileUploadStateInfo(String messageId, String localUri, boolean uploaded) {
        this.messageId = messageId;
        this.localUri = localUri;
        this.uploaded = uploaded;
    }

    public String getMessageId() {
        return messageId;
    }

    public String getLocalUri() {
        return localUri;
    }

    public boolean isUploaded() {
        return uploaded;
    }
}
