package com.zalravo.prototype.data.pojo.restrequest;

import com.google.gson.annotations.SerializedName;
import com.zalravo.prototype.data.pojo.restresponse.lead.FullLeadPojo;

import java.util.ArrayList;
import java.util.List;

/**
 * The leads sent to (and echoed back by) the private API's leads/set: {"leads": {"add": [...]}}.
 */
public class LeadsPostPackage {

    @SerializedName("leads")
    private Leads leads = new Leads();

    /** A package that adds the lead. */
    public static LeadsPostPackage add(FullLeadPojo lead) {
        LeadsPostPackage postPackage = new LeadsPostPackage();
        postPackage.leads.add.add(lead);
        return postPackage;
    }

    static class Leads {
        @SerializedName("add")
        List<FullLeadPojo> add = new ArrayList<>();
    }
}
