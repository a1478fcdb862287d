package com.zalravo.prototype.data.pojo.restrequest;

/**
 * The server's answer to saving a lead (LeadsRepository.saveLead); the classes that read it are not in the build
 * yet, so it has no members.
 */
public class LeadsRequestPojo {
}
