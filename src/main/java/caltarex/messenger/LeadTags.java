package caltarex.messenger;

import com.zalravo.prototype.presentation.models.tags.TagModel;

import java.util.ArrayList;
import java.util.List;

/**
 * The tags set on a card.
 */
public interface LeadTags {

    List<TagModel> getTags();

    /**
     * The names of the tags, in the order of the tags.
     */
    default List<String> getTagsAsStrings() {
        List<String> names = new ArrayList<>();
        List<TagModel> tags = getTags();
        if (tags != null) {
            for (TagModel tag : tags) {
                names.add(tag.getName());
            }
        }
        return names;
    }
}
