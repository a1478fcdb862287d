package app.lead.model;

import app.filtermodel.Filter;

import java.io.Serializable;
import java.util.Collections;
import java.util.Map;

/**
 * What a list request asks for: the search text, the applied filter (whose fields give the request
 * parameters) and the sort orders by key.
 */
public class LeadsQuery implements Serializable {

    public String query = "";
    public Filter filter;
    public Map<String, ?> sortModelMap = Collections.emptyMap();
    /** The pipeline column asked for (a task period), or null for all. */
    public String status;

    public String getQuery() {
        return query;
    }

    public void setQuery(String query) {
        this.query = query;
    }

    public Filter getFilter() {
        return filter;
    }

    public void setFilter(Filter filter) {
        this.filter = filter;
    }

    public Map<String, ?> getSortModelMap() {
        return sortModelMap;
    }

    public void setSortModelMap(Map<String, ?> sortModelMap) {
        this.sortModelMap = sortModelMap;
    }
}
