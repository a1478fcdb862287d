package app.events;

/**
 * Posted when a lead form's save ends: the lead and the save stage (3 new lead, 4 changed lead).
 */
public class FullLeadModelEvent<T> {

    private final T model;
    private final int stage;

    public FullLeadModelEvent(T model, int stage) {
        this.model = model;
        this.stage = stage;
    }

    public T getModel() {
        return model;
    }

    public int getStage() {
        return stage;
    }
}
