package com.zalravo.prototype.data.pojo.restrequest;

/**
 * The leads sent to (and echoed back by) the private API's leads/set. Named by LeadsApi and
 * LeadsSaveApi; the classes that call its members are not in the build yet, so it has none.
 */
public class LeadsPostPackage {
}
