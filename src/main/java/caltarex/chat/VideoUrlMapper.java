package caltarex.chat;

import com.google.gson.annotations.SerializedName;

/**
 * Takes the playable address out of a video link response.
 */
public final class VideoUrlMapper {

    private VideoUrlMapper() {
    }

    public static String toUrl(VideoUrl response) {
        return response.url;
    }

    /**
     * The server's answer for a video link: the address to play it from.
     */
    public static class VideoUrl {
        @SerializedName("url")
        String url;
    }
}
