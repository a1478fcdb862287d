package com.zalravo.prototype.data.pojo.restrequest;

/**
 * The server's answer to a lead update (LeadsApi.updateLead, LeadsRepository.updateLead); the classes that read it
 * are not in the build yet, so it has no members.
 */
public class UpdatePostPackage {
}
