package app.tags;

import caltarex.zi0.e;

import app.errors.EmptyResultException;

import com.zalravo.prototype.data.util.RetrofitApiFactory;
import com.zalravo.prototype.presentation.models.tags.TagModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

/**
 * The tags of each entity type, loaded from the server once and kept per type. Tags seen on a
 * loaded entity and tags created here join the kept list. An empty list comes as
 * EmptyResultException.
 */
public class TagsInteractor {

    private final TagsApi api;
    private final Map<String, List<TagEntity>> tagsByType = new HashMap<>();

    @Inject
    public TagsInteractor(RetrofitApiFactory apiFactory) {
        this.api = apiFactory.build(TagsApi.class);
    }

    public e<List<TagEntity>> getTags(String entityType) {
        return getTags(entityType, false);
    }

    /**
     * With force, or when the type was never loaded, asks the server; otherwise gives the kept
     * list.
     */
    public e<List<TagEntity>> getTags(String entityType, boolean force) {
        List<TagEntity> kept = tagsByType.get(entityType);
        e<List<TagEntity>> tags;
        if (!force && kept != null) {
            tags = e.U(new ArrayList<>(kept));
        } else {
            tags = api.getTags(entityType)
                    .X(response -> {
                        List<TagEntity> loaded = toList(response);
                        tagsByType.put(entityType, loaded);
                        return new ArrayList<>(loaded);
                    });
        }
        return tags.F0(list -> list.isEmpty() ? e.<List<TagEntity>>G(new EmptyResultException()) : e.U(list));
    }

    /**
     * Adds the tags of a loaded entity that the type's list does not hold yet (by name).
     */
    public void updateTags(String entityType, List<TagModel> tags) {
        if (tags == null) {
            return;
        }
        List<TagEntity> kept = tagsByType.get(entityType);
        if (kept == null) {
            return;
        }
        for (TagModel tag : tags) {
            if (tag != null && findByName(kept, tag.getName()) == null) {
                kept.add(new TagEntity(tag.getId(), tag.getName()));
            }
        }
    }

    /**
     * Creates tags of the given names on the server; the created tags, with their ids, join the
     * type's list.
     */
    public e<List<TagEntity>> createTags(String entityType, List<String> names) {
        List<TagEntity> body = new ArrayList<>();
        for (String name : names) {
            body.add(new TagEntity(null, name));
        }
        return api.createTags(entityType, body)
                .X(response -> {
                    List<TagEntity> created = toList(response);
                    List<TagEntity> kept = tagsByType.get(entityType);
                    if (kept != null) {
                        for (TagEntity tag : created) {
                            TagEntity old = findByName(kept, tag.getName());
                            if (old != null) {
                                kept.remove(old);
                            }
                            kept.add(tag);
                        }
                    }
                    return created;
                });
    }

    private static List<TagEntity> toList(com.zalravo.prototype.data.pojo.restresponse.hal.Embedded<TagsApi.Tags> response) {
        if (response == null || response.getEmbedded() == null || response.getEmbedded().tags == null) {
            return new ArrayList<>();
        }
        return new ArrayList<>(response.getEmbedded().tags);
    }

    private static TagEntity findByName(List<TagEntity> tags, String name) {
        for (TagEntity tag : tags) {
            if (tag.getName() != null && tag.getName().equals(name)) {
                return tag;
            }
        }
        return null;
    }
}
