/*
 * Screen contract for editing a catalog element, adding closing and showing catalog rights,
 * possibly null, to section callbacks.
 */
package app.catalog.edit

import app.view.BaseView
import com.zalravo.prototype.data.pojo.restresponse.account.CatalogRights
import com.zalravo.prototype.presentation.modules.catalogs.card.model.CatalogListElementEditModel

interface CatalogListElementEditView : BaseView<CatalogListElementEditModel>,
    CatalogSectionsListener {
    fun finish()
    fun showCatalogRights(catalogRights: CatalogRights?)
}
