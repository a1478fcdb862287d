package app.tags

import com.zalravo.prototype.presentation.models.tags.TagModel
import com.zalravo.prototype.presentation.view.customviews.tags.TagsContainerView
import java.util.Locale

/**
 * Turns tags into the TagModels that tag containers show.
 */
object TagModelMapper {

    /**
     * The tags whose name contains the current input, ignoring case; an empty input keeps them
     * all. previousInput is the input before this change, which does not change the result.
     */
    fun filterTags(tags: List<TagsContainerView.TagItem>, previousInput: String?, input: String?): List<TagModel> {
        val query = (input ?: "").trim().lowercase(Locale.getDefault())
        return tags.filter { (it.name ?: "").lowercase(Locale.getDefault()).contains(query) }
            .map { it.toTagModel() }
    }

    /**
     * One model per tag, with the tag's name and no colour.
     */
    fun toTagModels(tags: List<TagEntity>?): List<TagModel> = tags.orEmpty().map { TagModel(it.name, null) }
}
