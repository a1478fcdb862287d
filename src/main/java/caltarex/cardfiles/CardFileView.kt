/*
 * View contract for card file storage; beyond the base view, addNextPart receives a further,
 * possibly null, list of items.
 */
package caltarex.cardfiles

import app.view.BaseView
import com.zalravo.prototype.presentation.modules.card.di.info.view.section.filestorage.models.CardFileStorageViewModel
import com.zalravo.prototype.presentation.modules.card.di.info.view.section.filestorage.ui.CardFileFlexibleItem

interface CardFileView : BaseView<CardFileStorageViewModel?> {
    fun addNextPart(items: List<CardFileFlexibleItem<*>?>?)
}
