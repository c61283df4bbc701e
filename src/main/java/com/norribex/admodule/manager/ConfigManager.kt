/*
 * Keeps one process-wide manager that supplies the ad configuration and the dismissal delays.
 * fetchConfig either hands its channel to RemoteConfigFetchTask or parses an assets file, caches
 * the result and emits it. adManagement then serves that cache, or falls back to the config saved
 * by DataSaveManager. isEnable combines that config's flag with the VIP state.
 */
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

        @JvmStatic
        fun getSingleInstance(): ConfigManager = Holder.instance
    }

    /**
     * Cached ad config; when null it is read from the saved config.
     */
    var cachedAdManager: AdManager? = null

    var delayDismissInter: Long = 300L
    var delayDismissReward: Long = 300L

    fun fetchConfig(
        context: Context,
        remoteKey: String?,
        fileLocal: String
    ): Flow<Any?> {
        // flowOn moves the asset read off the collector's thread, and distinctUntilChanged drops a
        // value equal to the one emitted before it.
        return channelFlow<Any?> {
            // With a remote key, the local asset read below is skipped, and what gets emitted is
            // left to the task that receives this producer scope.
            if (remoteKey != null) return@channelFlow RemoteConfigFetchTask(remoteKey, this@ConfigManager, context, fileLocal, this).run()
            val json = loadData(context, fileLocal)
            val adManager = AdManager.fromJson(json)
            cachedAdManager = adManager
            send(adManager)
        }.flowOn(Dispatchers.IO).distinctUntilChanged()
    }

    val dataSave: DataSaveManager get() {
        return DataSaveManager.singleInstance
    }

    /**
     * Reads a text file from the app assets; returns an empty string on failure.
     */
    fun loadData(context: Context, fileName: String): String {
        return try {
            context.assets.open(fileName).bufferedReader().use { it.readText() }
        } catch (e: Exception) {
            e.printStackTrace()
            ""
        }
    }

    val adManagement: AdManager? get() {
        // Until cachedAdManager is set, each call parses the saved config again.
        if (cachedAdManager != null) return cachedAdManager
        return AdManager.fromJson(DataSaveManager.singleInstance.getCacheConfig())
    }

    /**
     * @return True: Ads enable and no VIP, False: ads disable or has VIP
     */
    fun isEnable(): Boolean {
        // A null config counts as disabled.
        return adManagement?.isEnable == true && !DataSaveManager.singleInstance.isVip()
    }

    fun setTimeDelayDismissInter(timeDelayDismissInter: Long) {
        delayDismissInter = timeDelayDismissInter
    }

    fun setTimeDelayDismissReward(timeDelayDismissReward: Long) {
        delayDismissReward = timeDelayDismissReward
    }

    /**
     * The Kotlin object is initialized on first access, so the instance is created on the first
     * getSingleInstance call.
     */
    private object Holder {
        /**Single instance use by holder*/
        val instance = ConfigManager()
    }
}
