package app.pipelinemodel;

import java.util.ArrayList;
import java.util.List;

/**
 * One column of a pipeline board: the entity it shows (E), its rows (I), its id (K) and the count
 * shown in its header (N), with its title, colour and load state.
 */
public abstract class PipelineSectionItem<E, I, K, N> {

    private final E entity;
    private final List<I> items = new ArrayList<>();

    protected PipelineSectionItem(E entity, List<I> items) {
        this.entity = entity;
        this.items.addAll(items);
    }

    public E getEntity() {
        return entity;
    }

    public List<I> getItems() {
        return items;
    }

    public abstract K getId();

    public abstract N getCount();

    public abstract String getTitle();

    public abstract String getColor();
}
