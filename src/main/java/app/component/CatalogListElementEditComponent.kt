package app.component

import app.catalog.card.CatalogListElementCardContract
import app.catalog.edit.CatalogListElementEditView
import app.mvp.PresenterView

/**
 * Component of the catalog element edit screen: its presenter, kept for the screen's life, and the
 * injection of the screen itself.
 */
interface CatalogListElementEditComponent : PresenterView<CatalogListElementCardContract> {

    fun inject(view: CatalogListElementEditView)
}
