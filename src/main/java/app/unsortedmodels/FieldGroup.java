package app.unsortedmodels;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * One named field of a web form submission with its values, e.g. "Phone" with two numbers.
 */
public class FieldGroup {

    @SerializedName("title")
    private String title;

    @SerializedName("values")
    private ArrayList<String> values = new ArrayList<>();

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public ArrayList<String> getValues() {
        return values;
    }

    public void setValues(ArrayList<String> values) {
        this.values = values;
    }
}
