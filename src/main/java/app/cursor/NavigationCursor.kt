package app.cursor

import android.database.MatrixCursor
import com.zalravo.prototype.data.util.SharedPreferencesHelper

/**
 * One row with the stored navigation params (an empty string when none are stored), in the
 * column navigation_params. preferencesHelper is where they are stored; null when the provider
 * had no helper yet.
 */
class NavigationCursor(
    navigationParams: String?,
    val preferencesHelper: SharedPreferencesHelper?
) : MatrixCursor(arrayOf(COLUMN_NAVIGATION_PARAMS), 1) {

    init {
        addRow(arrayOf<Any?>(navigationParams ?: ""))
    }

    companion object {
        const val COLUMN_NAVIGATION_PARAMS = "navigation_params"
    }
}
