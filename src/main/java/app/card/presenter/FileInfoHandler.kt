package app.card.presenter

import app.fileupload.PickedFilesSource
import app.view.BaseView
import com.zalravo.prototype.presentation.models.BaseModel
import com.zalravo.prototype.presentation.models.customfields.BaseCustomFieldModel
import com.zalravo.prototype.presentation.models.customfields.BaseCustomFieldValueModel
import javax.inject.Inject

/**
 * Puts the files picked for a card's file fields (type 25) on those fields, so that the card's file
 * rows show them and its save uploads them.
 */
class FileInfoHandler @Inject constructor(private val pickedFilesSource: PickedFilesSource) {

    /**
     * A card starts with no picked files: those picked on an earlier card are dropped.
     */
    fun bind(subscriptions: rx.subscriptions.CompositeSubscription, model: BaseModel?, view: BaseView<*>) {
        pickedFilesSource.pickedFiles.clear()
    }

    /**
     * Each file field gets the file picked for it (keyed by field id), and its first value shows that
     * file's name ("file_name", which the file row reads); a field with no picked file keeps its
     * values.
     */
    fun update(fields: List<BaseCustomFieldModel>) {
        fields.filter { it.type == 25 }.forEach { field ->
            pickedFilesSource.pickedFiles[field.id]?.let { file ->
                field.chosenFile = file
                if (field.baseCustomFieldValueModels.isEmpty()) {
                    field.baseCustomFieldValueModels.add(BaseCustomFieldValueModel())
                }
                field.baseCustomFieldValueModels[0].values["file_name"] = file.displayName
            }
        }
    }
}
