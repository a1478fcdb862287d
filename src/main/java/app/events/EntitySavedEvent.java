package app.events;

/**
 * Posted on the event bus when the contact form has saved an entity: the id it reports.
 */
public class EntitySavedEvent {

    private final String id;

    public EntitySavedEvent(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }
}
