package com.norribex.admodule.data

import com.google.gson.annotations.SerializedName

/** Where an ad shows: whether it is on, the key of its ad units, and its native settings. */
data class PlacementItem(
    @SerializedName("enable") val enable: Boolean = false,
    @SerializedName("adUnitKey") val adUnitKey: String? = null,
    @SerializedName("position") val position: String? = null,
    @SerializedName("nativeConfig") val nativeConfig: NativeConfig? = null
)

/** Seconds a full-screen native counts down, and the size of its close button in dp. */
data class NativeConfig(
    @SerializedName("countTime") val countTime: Long? = null,
    @SerializedName("sizeClose") val sizeClose: Int? = null
)
