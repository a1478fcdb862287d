package caltarex.action;

/**
 * A tap on one row of a list, told by the row's position in its adapter.
 */
public class ItemClickEvent {

    private final int position;

    public ItemClickEvent(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }
}
