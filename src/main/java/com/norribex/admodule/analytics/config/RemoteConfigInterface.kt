package com.norribex.admodule.analytics.config

import kotlinx.coroutines.flow.Flow

/**
 * A generic interface for fetching and retrieving remote configuration values.
 * It is implemented by the Firebase Remote Config provider.
 */
interface RemoteConfigInterface {

    /**
     * Fetches the latest remote configuration values.
     * The result is delivered through the returned Flow.
     */
    fun fetchConfig(): Flow<Boolean>

    /**
     * Retrieves a String value for the key [value] from the locally cached remote configuration.
     * @return The string value, or null if it is empty or an error occurs.
     */
    fun getString(value: String): String?

    /**
     * Retrieves a Boolean value for the key [value] from the locally cached remote configuration.
     * @return The boolean value, or null if an error occurs.
     */
    fun getBoolean(value: String): Boolean?

    /**
     * Retrieves an Integer value for the key [value].
     * @return The int value, or null if an error occurs.
     */
    fun getInt(value: String): Int?

    /**
     * Retrieves a Long value for the key [value].
     * @return The long value, or null if an error occurs.
     */
    fun getLong(value: String): Long?

    /**
     * Retrieves a Double value for the key [value].
     * @return The double value, or null if an error occurs.
     */
    fun getDouble(value: String): Double?
}
