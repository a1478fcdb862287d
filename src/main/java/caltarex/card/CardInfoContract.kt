/*
 * Combines the base view contract for CardInfoModel with the catalog section callbacks, adding no
 * members.
 */
package caltarex.card

import app.catalog.edit.CatalogSectionsListener
import app.view.BaseView

import com.zalravo.prototype.presentation.modules.card.di.info.model.CardInfoModel

interface CardInfoContract : BaseView<CardInfoModel>, CatalogSectionsListener
