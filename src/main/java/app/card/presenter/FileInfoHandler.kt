package app.card.presenter

import app.fileupload.PickedFilesSource
import app.view.BaseView
import com.zalravo.prototype.presentation.models.BaseModel
import com.zalravo.prototype.presentation.models.customfields.BaseCustomFieldModel
import javax.inject.Inject

/**
 * Puts the files picked for a card's file fields (type 25) on those fields, so that the card shows
 * them and its save uploads them.
 */
class FileInfoHandler @Inject constructor(private val pickedFilesSource: PickedFilesSource) {

    private var model: BaseModel? = null
    private var view: BaseView<*>? = null

    /**
     * Ties the handler to the card being edited; the subscriptions are the presenter's, cleared with
     * it.
     */
    fun bind(subscriptions: caltarex.sj0.b, model: BaseModel?, view: BaseView<*>) {
        if (!subscriptions.isUnsubscribed) {
            this.model = model
            this.view = view
        }
    }

    /**
     * Each file field gets the file picked for it (keyed by field id); a field with no picked file
     * keeps its values.
     */
    fun update(fields: List<BaseCustomFieldModel>) {
        fields.filter { it.type == 25 }.forEach { field ->
            pickedFilesSource.pickedFiles[field.id]?.let { field.chosenFile = it }
        }
    }
}
