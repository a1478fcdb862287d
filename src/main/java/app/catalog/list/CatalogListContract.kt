package app.catalog.list

import android.os.Bundle
import app.catalog.view.CatalogIntent
import app.catalog.view.CatalogListView

/**
 * The presenter of the catalogs screen. The screen attaches itself when attached, creates it
 * with its saved state and arguments in onCreate, and sends what the user does as CatalogIntents.
 */
interface CatalogListContract {
    fun attachView(view: CatalogListView)

    fun detachView()

    fun onCreate(savedState: Bundle?, arguments: Bundle?)

    fun onResume()

    fun onPause()

    fun onDestroy()

    /** Pull to refresh: loads the current catalog again. */
    fun reloadCatalogs()

    /** A source was picked in the drawer. */
    fun onNavigation(catalog: ListSource)

    fun dispatchIntent(intent: CatalogIntent)

    /** Whether a filter or a search narrows the list, which changes the empty state's text. */
    fun isFiltered(): Boolean

    fun isAmoChatsEnabled(): Boolean
}
