package app.importdata;

import com.google.gson.annotations.SerializedName;
import com.zalravo.prototype.data.pojo.restresponse.contact.ContactPojo;

import java.util.List;

/**
 * The server's answer to an import: the entities it created.
 */
public class ImportResult {

    @SerializedName("add")
    private List<ContactPojo> add;

    public List<ContactPojo> getAdd() {
        return add;
    }
}
