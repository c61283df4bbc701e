package app.datastore

import android.content.Context
import app.coroutine.CoroutineScope
import app.lambda.dispatch.MigrationInitializer
import factory.ViewFinder
import handlers.CorruptionHandler
import preferences.PreferenceStore
import reflect.PropertyRef

/** Lazily creates a single store per delegate, using the application context. */
class StoreDelegate(
    val storeName: String,
    val corruptionHandler: CorruptionHandler?,
    val produceMigrations: (Context) -> Any?,
    val scope: CoroutineScope
) {
    /**
     * Volatile so the unlocked fast-path read sees a store published by another thread.
     */
    @Volatile
    var cachedStore: PreferenceStore? = null
    val lock = Any()

    fun getValue(
        thisRef: Context,
        property: PropertyRef
    ): PreferenceStore {
        val cachedValue = cachedStore
        if (cachedValue != null) {
            return cachedValue
        }

        synchronized(lock) {
            // Re-check under the lock, because another thread may have created the store after the
            // first check. Without this, two stores would open the same file.
            cachedStore?.let { return it }
            // The application context is used so the cached store does not hold on to the caller's
            // context.
            val applicationContext = thisRef.applicationContext
            val newInstance =
                ViewFinder.dataStoreCreate(
                    corruptionHandler,
                    produceMigrations(applicationContext) as List<*>,
                    scope,
                    MigrationInitializer(18, applicationContext, this)
                )
            cachedStore = newInstance
            return newInstance
        }
    }
}
