package app.entity;

/**
 * The numeric entity type of an entity type's path name: contacts 1, leads 2, companies 3, tasks
 * 4, customers 12; -1 for any other name.
 */
public final class EntityType {

    private EntityType() {
    }

    public static int from(String typeName) {
        if (typeName == null) {
            return -1;
        }
        switch (typeName) {
            case "contacts":
                return 1;
            case "leads":
                return 2;
            case "companies":
                return 3;
            case "tasks":
                return 4;
            case "customers":
                return 12;
            default:
                return -1;
        }
    }
}
