package com.norribex.admodule.analytics.config.firebase

/**
 * A singleton wrapper for accessing Firebase Remote Config parameters.
 * It returns false for booleans that cannot be read.
 */
object FirebaseRemoteManager {

    // Using the singleton instance of the implementation directly
    private val remoteImpl = FirebaseRemoteImpl.instanceSingle

    // Fetches the latest configuration parameters from the server
    fun fetchConfig() = remoteImpl.fetchConfig()

    // Retrieves a string parameter by key
    fun getString(value: String): String? = remoteImpl.getString(value)

    // Retrieves a boolean parameter by key, returning false as a safe fallback
    fun getBoolean(value: String): Boolean = remoteImpl.getBoolean(value) ?: false

    // Retrieves an integer parameter by key
    fun getInt(value: String): Int? = remoteImpl.getInt(value)

    // Retrieves a long parameter by key
    fun getLong(value: String): Long? = remoteImpl.getLong(value)

    // Retrieves a double parameter by key
    fun getDouble(value: String): Double? = remoteImpl.getDouble(value)
}
