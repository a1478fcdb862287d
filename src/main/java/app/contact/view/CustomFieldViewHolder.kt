package app.contact.view

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.chat.icons.CustomFieldRenderer
import app.views.FieldViewPair
import com.zalravo.prototype.presentation.models.customfields.BaseCustomFieldModel
import com.zalravo.prototype.presentation.view.customviews.TextView

/**
 * Read-only row of one custom field of a card: the field's name in the caption view and its values,
 * joined by the renderer (a country code shown as the country's name), in the value view.
 */
open class CustomFieldViewHolder(
    itemView: View,
    protected val viewPair: FieldViewPair<TextView, TextView>,
    protected val customFieldsValuesFiller: CustomFieldRenderer
) : RecyclerView.ViewHolder(itemView) {

    open fun bind(customField: BaseCustomFieldModel) {
        viewPair.getCaption().text = customField.name
        val values = customField.baseCustomFieldValueModels
        viewPair.getValue().text = if (values.isNullOrEmpty()) "" else customFieldsValuesFiller.joinCountryNames(customField)
    }
}
