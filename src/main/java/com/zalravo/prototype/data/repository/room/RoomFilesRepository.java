package com.zalravo.prototype.data.repository.room;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The upload states of files sent in feed messages, by message id, so a sent image can be shown from its local
 * copy. Kept in memory for as long as the app runs.
 */
public class RoomFilesRepository {

    private final Map<String, FileUploadStateInfo> states = new ConcurrentHashMap<>();

    public void saveFileUploadStateInfo(FileUploadStateInfo info) {
        states.put(info.getMessageId(), info);
    }

    /**
     * Null when no upload is known for the message (or the id is null).
     */
    public FileUploadStateInfo getFileUploadStateInfoByMessageId(String messageId) {
        return messageId == null ? null : states.get(messageId);
    }
}
