package com.norribex.admodule.analytics.config.qOnversion

import com.qonversion.android.sdk.dto.QRemoteConfig
import com.qonversion.android.sdk.dto.QonversionError
import com.qonversion.android.sdk.listeners.QonversionRemoteConfigCallback
import logging.LogHelper

/**
 * Callback class used to handle the result of a Qonversion Remote Config request.
 * It processes the success or error state and extracts the specific payload for the requested [configKey].
 */
class LoadQonversionCallBack(
    private val configKey: String,
    private val callback: (Any?) -> Unit,
): QonversionRemoteConfigCallback {

    // Handle errors
    override fun onError(error: QonversionError) {
        LogHelper.v("onError: ",error.description,"QonVersionManager")
        // Null is the only failure signal; the QonVersionManager dispatchers turn it into false or
        // null for the caller.
        callback.invoke(null)
    }

    // Handle successful config fetch
    override fun onSuccess(remoteConfig: QRemoteConfig) {

        // Extract the value associated with the requested key from the payload
        val remoteResult = remoteConfig.payload[configKey]

        // An absent key answers null, as a failure does
        remoteResult?.let { result ->
            callback.invoke(result)
        } ?: callback.invoke(null)

    }


}
