/*
 * Reads Firebase Remote Config values through RemoteConfigInterface. Building an instance sets the
 * fetch interval once. fetchConfig wraps fetchAndActivate in a one-shot flow that emits whether it
 * succeeded. The getters read the locally active values and turn any thrown exception into null.
 * The remoteConfig property calls Firebase.remoteConfig on every access instead of storing it.
 */
package com.norribex.admodule.analytics.config.firebase

import com.norribex.admodule.analytics.config.RemoteConfigInterface
import com.norribex.admodule.manager.DataSaveManager
import com.google.firebase.Firebase
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import com.google.firebase.remoteconfig.remoteConfig
import com.google.firebase.remoteconfig.remoteConfigSettings
import firebaseholder.FirebaseRemoteHolder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.conflate
import kotlinx.coroutines.flow.flowOn
import java.util.concurrent.TimeUnit

/**
 * Implements the singleton to fetch values from Firebase Remote Config.
 */

class FirebaseRemoteImpl : RemoteConfigInterface {

    // Firebase Remote Config instance
    private val remoteConfig: FirebaseRemoteConfig
        get() = Firebase.remoteConfig

    companion object {
        @JvmStatic
        val instanceSingle: FirebaseRemoteImpl = FirebaseRemoteHolder.INSTANCE

        @JvmStatic
        fun configureSettings(settings: FirebaseRemoteConfigSettings.Builder) = settings.apply {
            // The debug flag from DataSaveManager picks 600 seconds (10 minutes) or 3600 seconds
            // (1 hour). Within that interval, Firebase serves cached values instead of contacting
            // the server.
            minimumFetchIntervalInSeconds = if (DataSaveManager.singleInstance.getConfigDebug()) {
                // debug
                TimeUnit.MINUTES.toSeconds(10)
            } else {
                // release
                TimeUnit.HOURS.toSeconds(1)
            }
        }
    }

    init {
        remoteConfig.apply {

            // configure Firebase
            val configSettings = remoteConfigSettings {
                configureSettings(this)
            }

            // The returned Task is not awaited, so building the instance does not block on the
            // settings being applied.
            setConfigSettingsAsync(configSettings)
        }
    }


    // fetch remote config
    override fun fetchConfig(): Flow<Boolean> = callbackFlow {
        // fetch and activate
        remoteConfig.fetchAndActivate().addOnCompleteListener { task ->
            trySend(task.isSuccessful)
            // Closing after one value lets collectors complete. awaitClose keeps the producer
            // alive until then, and catch turns any upstream exception into a single false.
            close()
        }
        // Keep the flow open until the listener closes it
        awaitClose { }

    }.flowOn(Dispatchers.IO)
        .conflate()
        .catch { emit(false) }


    // get string value
    override fun getString(value: String): String? = runCatching {
        // Firebase returns an empty string for an unknown key, so both a missing key and a value
        // that is really empty come back as null.
        remoteConfig.getString(value).takeIf { it.isNotEmpty() }
    }.getOrNull()


    // get boolean value
    override fun getBoolean(value: String): Boolean? = runCatching {
        // An unknown key yields Firebase's default false rather than null; null appears only if
        // the call throws.
        remoteConfig.getBoolean(value)
    }.getOrNull()

    // get int value
    override fun getInt(value: String): Int? = runCatching {
        // Firebase has no int getter, so the long is narrowed and keeps only its low 32 bits; for
        // example, 4294967297 becomes 1.
        remoteConfig.getLong(value).toInt()
    }.getOrNull()

    // get long value
    override fun getLong(value: String): Long? = runCatching {
        // An unknown key yields 0, not null.
        remoteConfig.getLong(value)
    }.getOrNull()

    // get double value
    override fun getDouble(value: String): Double? = runCatching {
        // An unknown key yields 0.0, not null.
        remoteConfig.getDouble(value)
    }.getOrNull()
}
