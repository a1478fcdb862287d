/*
 * Parses a preferences proto from a stream and turns protobuf parse failures into DataStore
 * corruption errors.
 */
package app.datastore

import android.annotation.SuppressLint
import androidx.datastore.core.CorruptionException
import androidx.datastore.preferences.PreferencesProto.PreferenceMap
import androidx.datastore.preferences.protobuf.InvalidProtocolBufferException
import java.io.IOException
import java.io.InputStream

@Suppress("DEPRECATION")
@SuppressLint("RestrictedApi")
internal class PreferencesSerializer {
    companion object {
        @Throws(IOException::class, CorruptionException::class)
        fun readFrom(input: InputStream): PreferenceMap {
            return try {
                PreferenceMap.parseFrom(input)
            } catch (exception: InvalidProtocolBufferException) {
                // Rethrown as CorruptionException so a corruption handler, when one is set, can
                // replace the data; other IOExceptions pass through unchanged.
                throw CorruptionException("Unable to parse preferences proto.", exception)
            }
        }
    }
}
