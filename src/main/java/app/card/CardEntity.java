package app.card;

/**
 * A card as the private API's {type}/card/{id} answers it: the entity's id and type.
 */
public class CardEntity {

    private String id;
    private String type;

    public void setId(String id) {
        this.id = id;
    }

    public void setType(String type) {
        this.type = type;
    }
}
