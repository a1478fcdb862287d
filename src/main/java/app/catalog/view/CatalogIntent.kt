package app.catalog.view

import app.callback.BooleanCallback
import app.filtermodel.Filter

/**
 * What the user did on the catalogs screen, as the screen hands it to
 * CatalogListContract.dispatchIntent: typing in or closing the search, the search tag, and the
 * filter panel's changes, reset, value requests and closing.
 */
sealed class CatalogIntent {
    /** The search text is now text (sent at most once per 500 ms of typing). */
    class SearchTextChanged(val text: String) : CatalogIntent()

    object SearchClick : CatalogIntent()

    object TagClick : CatalogIntent()

    object SearchCloseClick : CatalogIntent()

    object SearchTagClose : CatalogIntent()

    object FilterChanged : CatalogIntent()

    object FilterResetClick : CatalogIntent()

    /** A filter field asks for its values; callback gets them. */
    class FilterValueRequest(val callback: BooleanCallback<Any>) : CatalogIntent()

    /** The filter panel was closed without confirming; filter is the one that stays applied. */
    class PresetClose(val filter: Filter?) : CatalogIntent()
}
