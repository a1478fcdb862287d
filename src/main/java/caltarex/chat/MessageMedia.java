package caltarex.chat;

import java.io.Serializable;

/**
 * The media a feed chat message carries: its type (picture, file, audio, video, voice ...), the
 * file's name and, for voice and video, the duration in seconds.
 */
public class MessageMedia implements Serializable {
    private String type;
    private String name;
    private long duration;

    public MessageMedia(String type, String name, long duration) {
        this.type = type;
        this.name = name;
        this.duration = duration;
    }

    public String getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public long getDuration() {
        return duration;
    }
}
