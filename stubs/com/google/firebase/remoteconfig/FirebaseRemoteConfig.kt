package com.google.firebase.remoteconfig

import com.google.android.gms.tasks.Task
import org.json.JSONObject
import java.io.File

/**
 * Stand-in for Firebase Remote Config (not served here). Its server is a file on this machine: a
 * flat JSON object of keys and values, at the path that the system property "remote.config" gives.
 * The file is read on every get, as values the server has activated. A key it doesn't hold, or no
 * file, answers Firebase's static default: "", false or 0.
 */
class FirebaseRemoteConfig private constructor() {
    var settings: FirebaseRemoteConfigSettings = FirebaseRemoteConfigSettings.Builder().build()
        private set

    fun setConfigSettingsAsync(settings: FirebaseRemoteConfigSettings): Task<Void?> {
        this.settings = settings
        return Task.forResult(null)
    }

    /** Answers whether the server holds any values. */
    fun fetchAndActivate(): Task<Boolean> = Task.forResult(served().isNotEmpty())

    fun getString(key: String): String = served()[key] ?: ""

    private fun served(): Map<String, String> {
        val path = System.getProperty("remote.config")?.takeIf { it.isNotBlank() } ?: return emptyMap()
        val values = JSONObject(File(path).readText())
        return values.keys().asSequence().associateWith { values.get(it).toString() }
    }

    fun getBoolean(key: String): Boolean = getString(key).lowercase() in setOf("1", "true", "t", "yes", "y", "on")

    fun getLong(key: String): Long = getString(key).toLongOrNull() ?: 0L

    fun getDouble(key: String): Double = getString(key).toDoubleOrNull() ?: 0.0

    companion object {
        private val single by lazy { FirebaseRemoteConfig() }

        @JvmStatic
        fun getInstance(): FirebaseRemoteConfig = single
    }
}
