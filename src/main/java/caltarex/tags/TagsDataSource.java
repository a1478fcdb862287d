package caltarex.tags;

import com.zalravo.prototype.presentation.models.tags.TagModel;

import java.util.List;

/**
 * The tags a tag editor offers for selection.
 */
public interface TagsDataSource {

    List<TagModel> getAvailableTags();
}
