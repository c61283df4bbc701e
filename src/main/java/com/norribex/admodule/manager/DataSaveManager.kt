/*
 * Stores app flags and simple values in an MMKV key-value store, with a debug switch that can
 * override the stored VIP state. initMMKV must run before the other calls. Until then every setter
 * does nothing and getters return their fallback or null. When configDebug is true, isVip reads
 * the in-memory vipDebug flag.
 */
package com.norribex.admodule.manager

import android.content.Context
import callback.MMKVCallback
import com.tencent.mmkv.MMKV
import holder.DefaultHolder

class DataSaveManager {
    companion object {
        val TAG = "DataSaveManager"

        /**
         * Fixed when the companion object loads, so every caller using it shares the mmkv set by
         * initMMKV.
         */
        val singleInstance: DataSaveManager = DefaultHolder.instance
    }

    private var mmkv: MMKV? = null

    private var configDebug = false

    private var vipDebug = false

    fun setBuildConfigDebug(isVip: Boolean) {
        configDebug = isVip
    }

    fun getConfigDebug(): Boolean {
        return configDebug
    }

    fun setVipDebug(value: Boolean) {
        vipDebug = value
    }

    fun clearData() {
        mmkv?.clearAll()
    }

    fun initMMKV(context: Context) {
        // Later calls do nothing, so the store under filesDir/mmkv is set up only once.
        if (mmkv == null) {
            val mmkvRootDir = context.filesDir.absolutePath + "/mmkv"
            MMKV.initialize(context, mmkvRootDir, MMKVCallback(context))
            mmkv = MMKV.defaultMMKV()
        }
    }

    fun setIsVip(vip: Boolean) {
        mmkv?.putBoolean("KEY_IS_VIP", vip)
    }

    fun isVip(): Boolean {
        // Example: configDebug true and vipDebug false gives false, whatever KEY_IS_VIP holds.
        return if (getConfigDebug()) {
            vipDebug
        } else mmkv?.getBoolean("KEY_IS_VIP", false) ?: false
    }

    fun setBoolean(key: String, value: Boolean) {
        mmkv?.putBoolean(key, value)
    }

    fun getBoolean(key: String): Boolean {
        // A missing key or an uninitialized store reads as true, unlike isVip, which falls back to
        // false.
        return mmkv?.getBoolean(key, true) ?: true
    }

    fun setFloat(key: String, value: Float) {
        mmkv?.putFloat(key, value)
    }

    /**
     * Gives -1.0f for a missing key and null before initMMKV; getInt and getLong follow the same
     * pattern.
     */
    fun getFloat(key: String): Float? {
        return mmkv?.getFloat(key, -1.0f)
    }

    fun setInt(key: String, value: Int) {
        mmkv?.putInt(key, value)
    }

    fun getInt(key: String): Int? {
        return mmkv?.getInt(key, -1)
    }

    fun setString(key: String, value: String) {
        mmkv?.putString(key, value)
    }

    fun getString(key: String): String? {
        return mmkv?.getString(key, null)
    }

    fun setLong(key: String, value: Long) {
        mmkv?.putLong(key, value)
    }

    fun getLong(key: String): Long? {
        return mmkv?.getLong(key, -1L)
    }

    fun getCountry(): String? {
        return mmkv?.getString("country_code", null)
    }

    fun setCountry(countryCode: String) {
        mmkv?.putString("country_code", countryCode)
    }

    fun setCacheConfig(cacheConfig: String) {
        mmkv?.putString("CACHE_CONFIG", cacheConfig)
    }

    /**
     * A missing key yields an empty string here, not null as in getString.
     */
    fun getCacheConfig(): String? {
        return mmkv?.getString("CACHE_CONFIG", "")
    }
}
