package com.zalravo.prototype.data.repository.voice;

import java.io.Serializable;

/**
 * One voice recording of the reply box: made before recording starts with the size limit the
 * chat's origin sets for voice files (0 for none), and given the recorded file's path once the
 * recording is done. The reply box checks the limit before the recording is sent.
 */
public class RecordingInfo implements Serializable {

    private String filePath;
    private long voiceFileSizeLimit;

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public long getVoiceFileSizeLimit() {
        return voiceFileSizeLimit;
    }

    public void setVoiceFileSizeLimit(long voiceFileSizeLimit) {
        this.voiceFileSizeLimit = voiceFileSizeLimit;
    }
}
