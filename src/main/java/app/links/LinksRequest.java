/*
 * Holds the entity links that Gson writes under "links"; LinksApi uses it as the request body and
 * as the answer type.
 */
package app.links;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The links to make, as one request.
 */
public class LinksRequest {

    @SerializedName("links")
    private List<EntityLink> links;

    public List<EntityLink> getLinks() {
        return links;
    }

    public void setLinks(List<EntityLink> links) {
        this.links = links;
    }
}
