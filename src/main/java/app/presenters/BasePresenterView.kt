package app.presenters

import android.os.Bundle
import app.callback.BooleanCallback
import app.filtermodel.Filter
import app.navigation.Router
import com.zalravo.prototype.presentation.models.tags.TagModel

/**
 * What a list screen's fragment asks of its presenter: the screen's lifecycle, the router it hands
 * its activity to, and the user's list, search and filter actions. Not the same as
 * app.presentation.base2.BasePresenterView, a presenter base class that forwards to its view and
 * has no router. Written once here; app.core, app.presenter, caltarex.mvp and
 * caltarex.filterpresenter import this one.
 *
 * @param R the screen's router; bound to Router so a fragment holding the presenter raw can still
 * hand the router its activity
 * @param V the view the presenter drives
 */
interface BasePresenterView<R : Router, V> {

    /**
     * The fragment gives it the current activity on attach and on every resume.
     */
    val router: R

    fun attachView(view: V)

    fun onCreate(arguments: Bundle?, savedInstanceState: Bundle?)

    fun onResume()

    fun onDestroy()

    /**
     * Loads the list from its start.
     */
    fun getData()

    /**
     * Asked by the swipe gesture.
     */
    fun refresh()

    /**
     * Asked when the list scrolls to its end and more is left to load.
     */
    fun loadMore(currentPage: Int, totalItems: Int)

    /**
     * Every debounced search text, an empty one included.
     */
    fun onQueryChanged(query: String)

    fun onSearchClick()

    fun onSearchCloseClick()

    fun onTagCloseClick()

    fun onFilterActionClick()

    /**
     * A tap on a filter of the filter panel, or on its close button.
     */
    fun onFilterClick(filter: Filter)

    /**
     * The values a filter field offers, handed to the callback once loaded.
     */
    fun <T> requestFieldValues(callback: BooleanCallback<T>)

    fun setRouter(router: R)

    /** The tags the filter panel offers, handed to the callback once loaded. */
    fun loadTagList(callback: BooleanCallback<List<TagModel>>)

    fun clearQuery()

    fun search(query: String)

    fun showFilters()

    fun hideFilters()

    fun resetFilters()

    fun onSwipeRefresh(filter: Filter)
}
