/*
 * Reads one key from Qonversion remote config asynchronously and delivers it, typed, to a caller's
 * callback. Each public getter goes through loadRemoteConfig, which checks that QOnVersionConfig
 * is enabled and then requests the whole remote config. LoadQonversionCallBack hands back the raw
 * value for the key, or null on an error or a missing key. A type dispatcher then converts that
 * value: any Number becomes the requested numeric type; String, Boolean and QRemoteJSON must match
 * exactly; anything else becomes null, or false for booleans. Nothing is cached, so every call
 * makes a new request.
 */
package com.norribex.admodule.analytics.config.qOnversion

import com.norribex.admodule.analytics.qonversion.QOnVersionConfig
import com.qonversion.android.sdk.Qonversion
import json.QRemoteJSON
import qonversionholder.QonVersionHolder

/**
 * Wrapper for reading Qonversion remote config values.
 * Loading requires Qonversion to be enabled in QOnVersionConfig.
 */

class QonVersionManager {

    companion object {

        @JvmStatic
        val instanceSingle: QonVersionManager = QonVersionHolder.INSTANCE

        // ---------------------
        // Type dispatchers
        // ---------------------

        private fun dispatchBoolean(function: (Boolean) -> Unit, value: Any?) {
            // A caller cannot tell a real false from a missing key, an error or a wrong type; for
            // example, the string "true" gives false.
            if (value is Boolean) {
                function(value)
            } else {
                // Safe fallback for boolean type
                function(false)
            }
        }

        private fun dispatchString(function: (String?) -> Unit, value: Any?) {
            // The match is strict: a numeric payload such as 5 gives null and is not turned into
            // text.
            if (value is String) {
                function(value)
            } else {
                // Not a String: pass null
                function(null)
            }
        }

        private fun dispatchInt(function: (Int?) -> Unit, value: Any?) {
            // Any Number is accepted and truncated toward zero, so 2.9 gives 2. A Long outside the
            // Int range wraps around.
            if (value is Number) {
                function(value.toInt())
            } else {
                // Not a number: pass null
                function(null)
            }
        }

        private fun dispatchLong(function: (Long?) -> Unit, value: Any?) {
            // Fractional numbers are truncated, so 3.7 gives 3.
            if (value is Number) {
                function(value.toLong())
            } else {
                // Not a number: pass null
                function(null)
            }
        }

        private fun dispatchDouble(function: (Double?) -> Unit, value: Any?) {
            // Integers widen without loss; for example, 5 gives 5.0.
            if (value is Number) {
                function(value.toDouble())
            } else {
                // Not a number: pass null
                function(null)
            }
        }

        private fun dispatchFloat(function: (Float?) -> Unit, value: Any?) {
            // Converting a Double to Float can lose precision.
            if (value is Number) {
                function(value.toFloat())
            } else {
                // Not a number: pass null
                function(null)
            }
        }

        private fun dispatchJson(function: (QRemoteJSON?) -> Unit, value: Any?) {
            // Only a QRemoteJSON instance passes; a value of any other type gives null.
            if (value is QRemoteJSON) {
                function(value)
            } else {
                // Not a QRemoteJSON: pass null
                function(null)
            }
        }

        // ---------------------
        // Common loader
        // ---------------------
        private fun loadRemoteConfig(
            configKey: String, function: (Any?) -> Unit
        ) {
            // Fail fast if Qonversion has not been enabled
            if (!QOnVersionConfig.isEnableQonVersion()) {
                // The exception is thrown synchronously in the caller, before any request is made,
                // so the callback is never invoked.
                throw  IllegalStateException(
                    "QOnVersionConfig is not initialized. Call QOnVersionConfig.initQonVersion(context) first."
                )
            }
            // Fetch remote config from Qonversion
            Qonversion.shared.remoteConfig(
                LoadQonversionCallBack(configKey) { payload ->
                    function(payload)
                }
            )
        }
    }

    // ---------------------
    // Public API
    // ---------------------

    fun getBoolean(configKey: String, callback: (Boolean) -> Unit) {
        // Unlike the other getters, this one always receives a non-null value because of the false
        // fallback.
        loadRemoteConfig(configKey) { dispatchBoolean(callback, it) }
    }

    fun getString(configKey: String, callback: (String?) -> Unit) {
        loadRemoteConfig(configKey) { dispatchString(callback, it) }
    }

    fun getInt(configKey: String, callback: (Int?) -> Unit) {
        loadRemoteConfig(configKey) { dispatchInt(callback, it) }
    }

    fun getLong(configKey: String, callback: (Long?) -> Unit) {
        loadRemoteConfig(configKey) { dispatchLong(callback, it) }
    }

    fun getDouble(configKey: String, callback: (Double?) -> Unit) {
        loadRemoteConfig(configKey) { dispatchDouble(callback, it) }
    }

    fun getFloat(configKey: String, callback: (Float?) -> Unit) {
        loadRemoteConfig(configKey) { dispatchFloat(callback, it) }
    }

    fun getJson(configKey: String, callback: (QRemoteJSON?) -> Unit) {
        // The callback receives null when the payload for the key is not a QRemoteJSON.
        loadRemoteConfig(configKey) { dispatchJson(callback, it) }
    }
}
