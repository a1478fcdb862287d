/*
 * Shares stored navigation params through a content provider: onCreate takes the
 * SharedPreferencesHelper from the app component, query wraps its params and the helper in a
 * NavigationCursor, and delete clears them. Insert, update and getType do nothing.
 */
package com.zalravo.prototype.presentation.providers

import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.net.Uri
import app.cursor.NavigationCursor
import com.zalravo.prototype.data.util.SharedPreferencesHelper
import com.zalravo.prototype.presentation.di.ZalravoApp

class UserContentProvider : ContentProvider() {

    private var preferencesHelper: SharedPreferencesHelper? = null

    override fun query(uri: Uri, projection: Array<out String>?, selection: String?, selectionArgs: Array<out String>?, sortOrder: String?): Cursor? {
        // Any uri, projection or selection gives the same cursor; without a helper an empty string
        // is passed.
        val navigationParams = if (preferencesHelper != null) preferencesHelper!!.navigationParams else ""

        return NavigationCursor(navigationParams, preferencesHelper)
    }

    override fun getType(uri: Uri): String? {
        return null
    }

    override fun insert(uri: Uri, values: ContentValues?): Uri {
        return Uri.EMPTY
    }

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<String>?): Int {
        if (preferencesHelper != null) preferencesHelper!!.removeNavigationParams()

        // Zero is returned even when params were cleared.
        return 0
    }

    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<String>?): Int {
        return 0
    }

    override fun onCreate(): Boolean {
        preferencesHelper = ZalravoApp.appComponent.sharedPreferencesHelper()
        return true
    }
}
