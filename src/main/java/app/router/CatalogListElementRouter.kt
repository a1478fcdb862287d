package app.router

import app.navigation.BaseRouter
import javax.inject.Inject

/**
 * Router of the catalog element edit screen. The screen hands it its activity once the presenter
 * is ready; a screen without an activity detaches it.
 */
open class CatalogListElementRouter @Inject constructor() : BaseRouter()
