/*
 * Converts between CatalogEntity and the ListSource.Catalog navigation source, copying id, name,
 * type and extras in both directions.
 */
package app.catalog.list

import app.catalog.entity.CatalogEntity

fun CatalogEntity.toCatalogNavigation(): ListSource.Catalog =
    ListSource.Catalog(id, name, type, extras)

fun ListSource.Catalog.toCatalogEntity(): CatalogEntity {
    val catalogEntity = CatalogEntity()
    catalogEntity.id = getId()
    catalogEntity.name = getLabel()
    catalogEntity.type = catalogType
    catalogEntity.extras = extras
    return catalogEntity
}
