/*
 * Maps a store name to its DataStore file, named after the store plus .preferences_pb.
 */
package app.datastore

import android.content.Context
import androidx.datastore.dataStoreFile
import java.io.File

internal fun Context.getPreferencesFile(name: String): File = this.dataStoreFile("$name.preferences_pb")
