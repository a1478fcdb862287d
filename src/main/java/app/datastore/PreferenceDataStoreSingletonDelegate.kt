/*
 * Creates one preferences DataStore lazily behind a read-only property and caches it.
 * Double-checked locking ensures that concurrent first reads build it only once.
 */
package app.datastore

import android.content.Context
import androidx.datastore.core.DataMigration
import androidx.datastore.core.DataStore
import androidx.datastore.core.handlers.ReplaceFileCorruptionHandler
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.core.Preferences
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty
import kotlinx.coroutines.CoroutineScope

class PreferenceDataStoreSingletonDelegate internal constructor(
    private val name: String,
    private val corruptionHandler: ReplaceFileCorruptionHandler<Preferences>?,
    private val produceMigrations: (Context) -> List<DataMigration<Preferences>>,
    private val scope: CoroutineScope,
) : ReadOnlyProperty<Context, DataStore<Preferences>> {
    /**
     * Volatile, so a store published by one thread is visible to other threads on the unlocked
     * fast path.
     */
    @Volatile
    private var cachedDataStore: DataStore<Preferences>? = null
    private val lock = Any()

    override fun getValue(thisRef: Context, property: KProperty<*>): DataStore<Preferences> =
        cachedDataStore ?: synchronized(lock) {
            // Checked again under the lock because another thread may have built the store while
            // this one was waiting.
            cachedDataStore ?: run {
                // The migrations and the file lambda use the application Context rather than
                // thisRef.
                val applicationContext = thisRef.applicationContext

                PreferenceDataStoreFactory.create(
                    corruptionHandler = corruptionHandler,
                    migrations = produceMigrations(applicationContext),
                    scope = scope,
                    produceFile = { applicationContext.getPreferencesFile(name) }
                ).also { cachedDataStore = it }
            }
        }
}
