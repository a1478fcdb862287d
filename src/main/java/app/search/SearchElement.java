package app.search;

import com.google.gson.annotations.SerializedName;
import com.zalravo.prototype.data.pojo.restresponse.error.ResponseErrorEntity;

import java.util.List;

/**
 * The answer of the elements search (private api v2 "elements/list"): the error part, and the found
 * elements as the result.
 */
public class SearchElement extends ResponseErrorEntity {

    @SerializedName("result")
    private List<Element> result;

    public List<Element> getResult() {
        return result;
    }

    /**
     * One found element: its id, its name and the type of entity it is.
     */
    public static class Element {

        @SerializedName("id")
        private String id;

        @SerializedName("name")
        private String name;

        @SerializedName("type")
        private String type;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getType() {
            return type;
        }
    }
}
