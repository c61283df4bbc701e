package com.qonversion.android.sdk.dto

/** Stand-in for the Qonversion SDK: a remote config, its values by key. */
class QRemoteConfig(val payload: Map<String, Any>)
