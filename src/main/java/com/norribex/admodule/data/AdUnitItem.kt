package com.norribex.admodule.data

import com.google.gson.annotations.SerializedName

/** One ad unit of a key: its id, format (an AdsType name), mediation network and preload flag. */
data class AdUnitItem(
    @SerializedName("adUnitId") val adUnitId: String? = null,
    @SerializedName("adsType") val adsType: String? = null,
    @SerializedName("mediation") val mediation: String? = null,
    @SerializedName("allowPreLoad") val allowPreLoad: Boolean = false
)
