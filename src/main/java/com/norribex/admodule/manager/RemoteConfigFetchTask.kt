/*
 * Chooses the ad configuration JSON, parses it into configManager.cachedAdManager, then sends true
 * to the producer so the collector knows the config is ready. The debug flag forces the bundled
 * test file. Otherwise it uses the remote value, then the saved cache, then the fallback file. run
 * must be called from a coroutine because send can suspend.
 */
package com.norribex.admodule.manager

import android.content.Context
import android.util.Log

import com.norribex.admodule.analytics.config.firebase.FirebaseRemoteManager
import com.norribex.admodule.data.AdManager
import kotlinx.coroutines.channels.ProducerScope

class RemoteConfigFetchTask(
    private val remoteConfigKey: String?,
    private val configManager: ConfigManager,
    private val context: Context,
    private val fallbackFileName: String,
    private val producer: ProducerScope<Any?>
) {
    suspend fun run() {
        // A null key is looked up as an empty string rather than failing.
        val remoteKey = remoteConfigKey ?: ""
        var remoteConfigJson = FirebaseRemoteManager.getString(remoteKey)

        if (!remoteConfigJson.isNullOrEmpty()) {
            // A non-empty remote value is cached even when debug mode then ignores it.
            configManager.dataSave.setCacheConfig(remoteConfigJson)
        }

        val jsonConfig = when {
            DataSaveManager.singleInstance.getConfigDebug() -> {
                configManager.loadData(context.applicationContext, "and_config_test.json")
            }
            remoteConfigJson.isNullOrEmpty() -> {
                // An empty cached string counts as missing, so the fallback file is loaded.
                configManager.dataSave.getCacheConfig()?.takeIf { it.isNotEmpty() }
                    ?: configManager.loadData(context.applicationContext, fallbackFileName)
            }
            else -> remoteConfigJson
        }

        configManager.cachedAdManager = AdManager.fromJson(jsonConfig)
        Log.d(ConfigManager.TAG, "fetchConfig: ${configManager.cachedAdManager}")
        // Nothing is sent if AdManager.fromJson throws.
        producer.send(true)
    }
}
