package leads.pipeline.model;

import com.google.gson.annotations.SerializedName;

/**
 * One status (stage) of a pipeline: its id, name, colour, place and type (0 regular, 1 won, 2 lost).
 */
public class PipelineStatus {

    private String id;
    private String name;
    private String color;
    private int sort;
    @SerializedName("type")
    private int type;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getColor() {
        return color;
    }

    public int getSort() {
        return sort;
    }

    public int getIntType() {
        return type;
    }
}
