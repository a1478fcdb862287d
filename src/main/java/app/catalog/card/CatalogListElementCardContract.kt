package app.catalog.card

import app.catalog.edit.CatalogListElementEditView
import app.chat.icons.AccountCurrentHelper
import app.mvp.BaseContract
import app.router.CatalogListElementRouter
import app.search.LegalEntitySearchFlag
import com.zalravo.prototype.presentation.modules.catalogs.card.model.CatalogListElementEditModel

/**
 * What the catalog element edit screen asks of its presenter: load the element, save it, and the
 * account helper that its field rows format values with; its requisites rows search legal entities
 * through it.
 */
interface CatalogListElementCardContract : BaseContract<CatalogListElementRouter, CatalogListElementEditView>, LegalEntitySearchFlag {

    fun getAccountCurrentHelper(): AccountCurrentHelper

    fun getData()

    fun onSave(model: CatalogListElementEditModel)
}
