package leads.multiaction;

import java.util.ArrayList;
import java.util.List;

/**
 * The server's answer to a multi-action: the entities it made or changed, and its errors.
 */
public class MultiActionResult {

    private final List<Entity> entities = new ArrayList<>();
    private final List<Object> errors = new ArrayList<>();

    public List<Entity> getEntities() {
        return entities;
    }

    public List<Object> getErrors() {
        return errors;
    }

    public static class Entity {

        private final String id;

        public Entity(String id) {
            this.id = id;
        }

        public String getId() {
            return id;
        }
    }
}
