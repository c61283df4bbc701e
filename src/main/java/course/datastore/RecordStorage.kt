package course.datastore

import android.content.Context

/**
 * Holds only the Context; the loaders resolve their folders under its filesDir.
 */
class RecordStorage(val context: Context) {

}
