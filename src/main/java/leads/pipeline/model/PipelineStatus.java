/*
 * A pipeline status read from JSON or built directly, exposing its id, name, colour and numeric
 * type; it plugs into lists of named, coloured items.
 */
package leads.pipeline.model;

import com.google.gson.annotations.SerializedName;

/**
 * One status (stage) of a pipeline: its id and type (0 a stage, 1 won, 2 lost).
 */
public class PipelineStatus implements caltarex.fieldmodel.NamedColorItem {

    private String id;
    /**
     * Gson maps the JSON key "type" onto this field.
     */
    @SerializedName("type")
    private int type;
    private String name;
    private String color;

    /**
     * Lets Gson create an instance and then fill the fields.
     */
    public PipelineStatus() {
    }

    public PipelineStatus(String id, String name, String color, int type) {
        this.id = id;
        this.name = name;
        this.color = color;
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public String getColor() {
        return color;
    }

    public String getId() {
        return id;
    }

    /**
     * Returns the type as the raw int, with no check of its range.
     */
    public int getIntType() {
        return type;
    }
}
