package app.catalog.change

import com.zalravo.prototype.data.util.SharedPreferencesHelper

/**
 * Which source the catalogs list shows: "contacts" in the contacts section (3), "media" in the files
 * section (17), and in the catalogs section the id chosen there last (an unknown or blank one falls
 * back to the first catalog).
 */
class ChangeCatalogListener(private val prefHelper: SharedPreferencesHelper) {

    fun observeCatalogId(): caltarex.zi0.e<String> =
        caltarex.zi0.e.U(
            when (prefHelper.lastNavigation) {
                3 -> "contacts"
                17 -> "media"
                else -> prefHelper.currentCatalogId
            }
        )
}
