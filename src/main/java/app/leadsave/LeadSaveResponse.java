package app.leadsave;

/**
 * The answer to saving leads with check_required_fields=Y. Named by LeadsSaveApi; the classes that
 * call its members are not in the build yet, so it has none.
 */
public class LeadSaveResponse {
}
