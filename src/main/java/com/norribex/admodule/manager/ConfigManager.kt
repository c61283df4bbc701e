package com.norribex.admodule.manager

import android.content.Context
import com.norribex.admodule.data.AdManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flowOn

class ConfigManager private constructor() {
    companion object {
        val TAG: String = "ConfigManager"

        val singleInstance: ConfigManager = Holder.instance
    }

    /**
     * Cached ad config; when null it is read from the saved config.
     */
    private var cachedAdManager: AdManager? = null

    var delayDismissInter: Long = 300L
    var delayDismissReward: Long = 300L

    fun fetchConfig(
        context: Context,
        remoteKey: String?,
        fileLocal: String
    ): Flow<AdManager?> {
        // Reading and parsing run on Dispatchers.IO, and each collection emits one value.
        return channelFlow {
            val json = loadData(context, fileLocal)
            val adManager = AdManager.fromJson(json)
            // The cache is set before sending, so a collector that calls getAdManagement() sees
            // this config.
            cachedAdManager = adManager
            send(adManager)
        }.flowOn(Dispatchers.IO).distinctUntilChanged()
    }

    private fun getDataSave(): DataSaveManager {
        return DataSaveManager.singleInstance
    }

    /**
     * Reads a text file from the app assets; returns an empty string on failure.
     */
    private fun loadData(context: Context, fileName: String): String {
        return try {
            context.assets.open(fileName).bufferedReader().use { it.readText() }
        } catch (e: Exception) {
            e.printStackTrace()
            ""
        }
    }

    fun getAdManagement(): AdManager? {
        if (cachedAdManager != null) return cachedAdManager
        // With no cached config, the saved config is parsed again on every call, and the result is
        // not kept.
        return AdManager.fromJson(DataSaveManager.singleInstance.cacheConfig)
    }

    /**
     * @return True: Ads enable and no VIP, False: ads disable or has VIP
     */
    fun isEnable(): Boolean {
        // A missing config counts as disabled, and VIP turns ads off even when the config enables
        // them.
        return getAdManagement()?.isEnable == true && !DataSaveManager.singleInstance.isVip
    }

    fun setTimeDelayDismissInter(timeDelayDismissInter: Long) {
        delayDismissInter = timeDelayDismissInter
    }

    fun setTimeDelayDismissReward(timeDelayDismissReward: Long) {
        delayDismissReward = timeDelayDismissReward
    }

    /**
     * The JVM initializes Holder only once, so only one ConfigManager is created, even across
     * threads.
     */
    private object Holder {
        /**Single instance use by holder*/
        val instance = ConfigManager()
    }
}
