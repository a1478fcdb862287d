/*
 * Callbacks for refreshing model data and reacting to a section change.
 */
package app.catalog.edit

interface CatalogSectionsListener {
    fun updateModelData()

    fun onUpdateSections(position: Int)
}
