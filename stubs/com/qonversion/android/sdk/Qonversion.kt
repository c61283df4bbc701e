package com.qonversion.android.sdk

import android.content.Context
import com.qonversion.android.sdk.dto.QonversionError
import com.qonversion.android.sdk.listeners.QonversionRemoteConfigCallback

/**
 * Stand-in for the Qonversion SDK (a billing and remote-config service, not rebuilt here). There
 * is no Qonversion server, so a remote-config request answers with an error.
 */
class Qonversion private constructor(val projectKey: String) {

    fun remoteConfig(callback: QonversionRemoteConfigCallback) {
        callback.onError(QonversionError("No Qonversion server is reachable here (project $projectKey)"))
    }

    companion object {
        private var instance: Qonversion? = null

        val shared: Qonversion
            get() = instance ?: throw IllegalStateException("Qonversion has not been initialized")

        fun initialize(context: Context, projectKey: String): Qonversion =
            Qonversion(projectKey).also { instance = it }
    }
}
