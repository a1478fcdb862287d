package app.tagmapping;

import app.tags.TagEntity;

import com.zalravo.prototype.presentation.models.tags.TagModel;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.inject.Inject;

/**
 * Turns the server's tags into the tag models the screens show, and joins the tags of two entity
 * types into one list.
 */
public class TagMapper {

    @Inject
    public TagMapper() {
    }

    /**
     * Each tag becomes a model with its id and name, in the same order.
     */
    public List<TagModel> map(List<TagEntity> tags) {
        List<TagModel> models = new ArrayList<>();
        if (tags == null) {
            return models;
        }
        for (TagEntity tag : tags) {
            TagModel model = new TagModel();
            model.setId(tag.getId());
            model.setName(tag.getName());
            models.add(model);
        }
        return models;
    }

    /**
     * The first list, then the tags of the second whose name it does not hold yet. The result is
     * a new list that callers may sort.
     */
    public List<TagEntity> merge(List<TagEntity> first, List<TagEntity> second) {
        List<TagEntity> merged = new ArrayList<>(first);
        Set<String> names = new HashSet<>();
        for (TagEntity tag : first) {
            names.add(tag.getName());
        }
        for (TagEntity tag : second) {
            if (names.add(tag.getName())) {
                merged.add(tag);
            }
        }
        return merged;
    }
}
