package com.zalravo.prototype.data.pojo.restrequest;

/**
 * The answer to saving a lead: the leads/set answer's package, with the saved leads.
 */
public class LeadsRequestPojo {

    private final LeadsPostPackage saved;

    public LeadsRequestPojo(LeadsPostPackage saved) {
        this.saved = saved;
    }
}
