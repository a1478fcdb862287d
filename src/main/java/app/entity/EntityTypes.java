package app.entity;

/**
 * The numeric entity type codes of the server for its entity type names: contact 1, lead 2,
 * company 3, task 4, customer 12; 999 for a custom entity (catalog element), -1 for an unknown or
 * missing name.
 */
public final class EntityTypes {

    private EntityTypes() {
    }

    public static int typeOf(String type) {
        if (type == null) {
            return -1;
        }
        switch (type) {
            case "contact":
                return 1;
            case "lead":
                return 2;
            case "company":
                return 3;
            case "task":
                return 4;
            case "customer":
                return 12;
            case "catalog_element":
                return 999;
            default:
                return -1;
        }
    }
}
