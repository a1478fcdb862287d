package caltarex.binding

import com.zalravo.prototype.presentation.models.customfields.CustomFieldHolder

/**
 * A custom field row of an edit form, which shows the field it is bound to.
 */
interface CustomFieldBinder {
    fun bind(holder: CustomFieldHolder)
}
