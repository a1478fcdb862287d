package app.leads;

/**
 * An entity known by its id (a lead, a catalog element, a card, an activity item).
 */
public interface LeadEntity {
    String getId();
}
