package app.rights;

/**
 * An entity whose rights depend on whom it belongs to (a lead, contact, company, task...).
 */
public interface RightsEntity {

    String getResponsibleUserId();
}
