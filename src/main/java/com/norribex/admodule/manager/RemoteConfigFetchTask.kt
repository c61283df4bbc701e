package com.norribex.admodule.manager

import O7.u_2
import O7.v_2

import android.content.Context
import android.util.Log

import com.norribex.admodule.analytics.config.firebase.FirebaseRemoteManager
import com.norribex.admodule.data.AdManager

class RemoteConfigFetchTask(
    private val remoteConfigKey: String?,
    private val configManager: ConfigManager,
    private val context: Context,
    private val fallbackFileName: String,
    private val trigger: v_2
) {
    suspend fun run() {
        val remoteKey = remoteConfigKey ?: ""
        var remoteConfigJson = FirebaseRemoteManager.getString(remoteKey)

        // Only a non-empty remote value overwrites the cache, so an empty fetch keeps the last
        // stored config.
        if (!remoteConfigJson.isNullOrEmpty()) {
            configManager.dataSave.cacheConfig = remoteConfigJson
        }

        // The debug flag overrides remote and cached data. Otherwise an empty remote value falls
        // back to the non-empty cache, then to the fallback file.
        val jsonConfig = when {
            DataSaveManager.singleInstance.configDebug -> {
                configManager.loadData(context.applicationContext, "and_config_test.json")
            }
            remoteConfigJson.isNullOrEmpty() -> {
                configManager.dataSave.cacheConfig?.takeIf { it.isNotEmpty() }
                    ?: configManager.loadData(context.applicationContext, fallbackFileName)
            }
            else -> remoteConfigJson
        }

        configManager.cachedAdManager = AdManager.fromJson(jsonConfig)
        Log.d(ConfigManager.TAG, "fetchConfig: ${configManager.cachedAdManager}")
        (trigger as u_2).f.c(true)
    }
}
