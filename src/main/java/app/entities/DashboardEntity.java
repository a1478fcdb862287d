package app.entities;

/**
 * An entity created or updated from the dashboard search (SearchRepository.createEntity and
 * updateEntity hand it back); nothing calls its members, so it has none.
 */
public class DashboardEntity {
}
