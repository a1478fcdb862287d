package app.leadupdate;

/**
 * The body that updates a lead (LeadsApi.updateLead, LeadsRepository.updateLead); the classes that build it are not
 * in the build yet, so it has no members.
 */
public class LeadUpdateRequest {
}
