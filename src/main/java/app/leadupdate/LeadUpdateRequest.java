package app.leadupdate;

/**
 * The body of a lead update request. Named by LeadsRepository and LeadsApi; the classes that call
 * its members are not in the build yet, so it has none.
 */
public class LeadUpdateRequest {
}
