package app.airewrite;

import com.google.gson.annotations.SerializedName;

/**
 * Answer of a rewrite: "success" with the rewritten text and its id, or "pending" with the job to
 * poll.
 */
public class RewriteResult {
    @SerializedName("status")
    private String status;

    @SerializedName("rewritten_text")
    private String rewrittenText;

    @SerializedName("rewrite_id")
    private String rewriteId;

    @SerializedName("job_uuid")
    private String jobUuid;

    public String getStatus() {
        return status;
    }

    public String getRewrittenText() {
        return rewrittenText;
    }

    public String getRewriteId() {
        return rewriteId;
    }

    public String getJobUuid() {
        return jobUuid;
    }
}
