package app.datastore

import android.content.Context

/** Produces no migrations for any context. */
class StoreInitializer : (Context) -> Any? {
    companion object {
        @JvmField
        val INSTANCE = StoreInitializer()
    }

    override fun invoke(it: Context): Any? {
        // Every context gets the same empty list, so no migrations run.
        return emptyList<Any>()
    }
}
