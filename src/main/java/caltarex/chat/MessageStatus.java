package caltarex.chat;

import java.io.Serializable;

/**
 * What a chat origin (a messenger) allows, as the chat messages response lists it; the id is the
 * origin, which the reply box looks the settings up by. Without voice settings the origin takes
 * no voice recordings.
 */
public class MessageStatus implements Serializable {

    /**
     * Voice limits of an origin. A file size limit of 0 means no limit.
     */
    public static class VoiceSettings implements Serializable {

        private long fileSizeLimit;

        public long getFileSizeLimit() {
            return fileSizeLimit;
        }

        public void setFileSizeLimit(long fileSizeLimit) {
            this.fileSizeLimit = fileSizeLimit;
        }
    }

    private String id;
    private boolean replyAllowed;
    private boolean voiceAllowed;
    private boolean voiceMessagesAvailable;
    private VoiceSettings voiceSettings;
    private LinkShortenerSettings linkShortener;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public boolean isReplyAllowed() {
        return replyAllowed;
    }

    public void setReplyAllowed(boolean replyAllowed) {
        this.replyAllowed = replyAllowed;
    }

    public boolean isVoiceAllowed() {
        return voiceAllowed;
    }

    public void setVoiceAllowed(boolean voiceAllowed) {
        this.voiceAllowed = voiceAllowed;
    }

    public boolean isVoiceMessagesAvailable() {
        return voiceMessagesAvailable;
    }

    public void setVoiceMessagesAvailable(boolean voiceMessagesAvailable) {
        this.voiceMessagesAvailable = voiceMessagesAvailable;
    }

    public VoiceSettings getVoiceSettings() {
        return voiceSettings;
    }

    public void setVoiceSettings(VoiceSettings voiceSettings) {
        this.voiceSettings = voiceSettings;
    }

    public LinkShortenerSettings getLinkShortener() {
        return linkShortener;
    }

    public void setLinkShortener(LinkShortenerSettings linkShortener) {
        this.linkShortener = linkShortener;
    }
}
