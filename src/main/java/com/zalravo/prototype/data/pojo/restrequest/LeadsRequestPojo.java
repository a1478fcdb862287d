package com.zalravo.prototype.data.pojo.restrequest;

/**
 * The answer to saving a lead. Named by LeadsRepository; the classes that call its members are not
 * in the build yet, so it has none.
 */
public class LeadsRequestPojo {
}
