package app.api;

import com.google.gson.annotations.SerializedName;

/**
 * The server's answer to an upload or a created task; for an upload session, the largest part it
 * takes, where the first part goes and the session's id.
 */
public class ApiResult {

    @SerializedName("max_part_size")
    public long maxPartSize;

    @SerializedName("upload_url")
    public String fileFirstPartUrl;

    @SerializedName("session_id")
    public String uploadSessionId;
}
