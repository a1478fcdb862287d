package app.catalog.router

import app.navigation.BaseRouter

/**
 * Router of the catalogs list; what it opens (an element, a contact) goes through ActivityRouter.
 */
class CatalogRouter : BaseRouter()
