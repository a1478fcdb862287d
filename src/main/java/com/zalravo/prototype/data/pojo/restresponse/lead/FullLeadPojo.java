package com.zalravo.prototype.data.pojo.restresponse.lead;

/**
 * A lead with all its fields as the server sends it (LeadsRepository.getFullLeads, saveLead); the classes that read
 * it are not in the build yet, so it has no members.
 */
public class FullLeadPojo {
}
