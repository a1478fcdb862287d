package leads.pipeline.model;

import com.google.gson.annotations.SerializedName;

/**
 * One status (stage) of a pipeline: its id and type (0 a stage, 1 won, 2 lost).
 */
public class PipelineStatus {

    private String id;
    @SerializedName("type")
    private int type;

    public String getId() {
        return id;
    }

    public int getIntType() {
        return type;
    }
}
