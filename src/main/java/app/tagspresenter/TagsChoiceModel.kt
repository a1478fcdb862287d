package app.tagspresenter

import app.tags.TagEntity
import com.zalravo.prototype.presentation.core.view.view_model.PreparebleModel

/**
 * The tags of an entity type that the tags dialog offers.
 */
class TagsChoiceModel(val tags: List<TagEntity>) : PreparebleModel {

    private var prepared = false

    override fun isPrepared(): Boolean = prepared

    override fun setPrepared(prepared: Boolean) {
        this.prepared = prepared
    }

    override fun isEmpty(): Boolean = tags.isEmpty()
}
