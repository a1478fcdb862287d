/*
 * Carries the list of tags to set on the selected leads, each a TagItem holding an id, a name, a
 * title and a removed flag.
 */
package leads.multiaction;

import java.util.List;

/**
 * Tags set on the selected leads.
 */
public class TagsAction {

    /**
     * The list is kept as given, not copied.
     */
    private final List<TagItem> tags;

    public TagsAction(List<TagItem> tags) {
        this.tags = tags;
    }

    public List<TagItem> getTags() {
        return tags;
    }

    /**
     * One tag of the action; removed marks a tag that the action takes off rather than adds.
     */
    public static class TagItem {

        private final String id;
        private final String name;
        private final String title;
        private final boolean removed;

        public TagItem(String id, String name, String title, boolean removed) {
            this.id = id;
            this.name = name;
            this.title = title;
            this.removed = removed;
        }

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
