package com.zalravo.prototype.data.pojo.restresponse.lead;

import com.google.gson.annotations.SerializedName;

/**
 * The "response" of a v2 leads list page (LeadsApi.getLeadsPage): its leads, which
 * LeadsRepository.getLeadsPage hands on as a LeadPojo array. Null when the server sends none.
 */
public class LeadResponsePojo {
    @SerializedName("leads")
    private LeadPojo[] leads;

    public LeadPojo[] getLeads() {
        return leads;
    }
}
