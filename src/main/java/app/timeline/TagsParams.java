package app.timeline;

import java.io.Serializable;
import java.util.List;

/**
 * The params of a tags event (tags added or removed): the tags' names.
 */
public class TagsParams implements Serializable {
    private List<String> tags;

    public TagsParams(List<String> tags) {
        this.tags = tags;
    }
}
