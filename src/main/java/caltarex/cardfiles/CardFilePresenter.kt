/*
 * Binds a CardFileStorageViewModel to a CardFileView through BasePresenter, with view state
 * storage.
 */
package caltarex.cardfiles

import app.presenter.BasePresenter
import app.viewstate.ViewStateStorage
import com.zalravo.prototype.presentation.modules.card.di.info.view.section.filestorage.models.CardFileStorageViewModel

class CardFilePresenter(viewStateStorage: ViewStateStorage) :
    BasePresenter<CardFileStorageViewModel, CardFileView>(viewStateStorage)
