package com.zalravo.prototype.data.pojo.restresponse.lead;

import com.google.gson.annotations.SerializedName;

/**
 * The "response" of the v2 leads list asked for by id (LeadsApi.getFullLeads): the leads with all
 * their fields, which LeadsRepository.getFullLeads hands on as a FullLeadPojo array. Null when the
 * server sends none.
 */
public class FullLeadResponsePojo {
    @SerializedName("leads")
    private FullLeadPojo[] leads;

    public FullLeadPojo[] getLeads() {
        return leads;
    }
}
