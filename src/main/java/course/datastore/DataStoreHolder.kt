/*
 * Declares one preferences-backed store, created by the delegate and reachable from any Context.
 */
package course.datastore

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStore

public val Context.dataStore: DataStore<Preferences> by preferencesDataStore(name = "PianoDataStore")
