package com.zalravo.prototype.data.pojo.restresponse.lead;

/**
 * A lead with all its fields, as saved and loaded. Named by LeadsRepository; the classes that call
 * its members are not in the build yet, so it has none.
 */
public class FullLeadPojo {
}
