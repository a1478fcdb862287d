package app.request;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * One custom field of an entity sent in a create or update: its id and its values.
 *
 * @param <T> the type of the values
 */
public class CustomFieldRequest<T> {

    @SerializedName("id")
    public int id;

    @SerializedName("values")
    public List<CustomFieldValueRequest<T>> values = new ArrayList<>();

    /**
     * One value of the field; a null value clears it.
     */
    public static class CustomFieldValueRequest<T> {

        @SerializedName("value")
        public T value;
    }
}
