/*
 * Property delegate that creates one Preferences DataStore lazily with double-checked locking. The
 * volatile cache is read without the lock. Only on a miss does it lock, check again, and build the
 * store from the corruption handler, the migrations made for the application context, the scope,
 * and a file named by storeName. Each delegate instance holds its own store.
 */
package app.datastore

import android.content.Context
import androidx.datastore.core.DataMigration
import androidx.datastore.core.DataStore
import androidx.datastore.core.handlers.ReplaceFileCorruptionHandler
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStoreFile
import kotlinx.coroutines.CoroutineScope
import kotlin.reflect.KProperty

/** Lazily creates a single store per delegate, using the application context. */
class StoreDelegate(
    val storeName: String,
    val corruptionHandler: ReplaceFileCorruptionHandler<Preferences>?,
    val produceMigrations: (Context) -> Any?,
    val scope: CoroutineScope
) {
    /**
     * Volatile makes the write at the end of creation visible to the unlocked read in getValue.
     */
    @Volatile
    var cachedStore: DataStore<Preferences>? = null
    val lock = Any()

    fun getValue(
        thisRef: Context,
        property: KProperty<*>
    ): DataStore<Preferences> {
        val cachedValue = cachedStore
        if (cachedValue != null) {
            return cachedValue
        }

        synchronized(lock) {
            // Another thread may have built the store while this one waited for the lock.
            cachedStore?.let { return it }
            val applicationContext = thisRef.applicationContext
            val newInstance =
                PreferenceDataStoreFactory.create(
                    corruptionHandler,
                    produceMigrations(applicationContext) as List<DataMigration<Preferences>>,
                    scope,
                    { applicationContext.preferencesDataStoreFile(storeName) }
                )
            cachedStore = newInstance
            return newInstance
        }
    }
}
