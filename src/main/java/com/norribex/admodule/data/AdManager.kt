package com.norribex.admodule.data

import com.google.gson.Gson
import com.google.gson.annotations.SerializedName

/**
 * The ad configuration (assets/ads_config.json, or the same JSON from remote config): the ad units
 * by key, and the placements that name them.
 */
class AdManager(
    @SerializedName("isEnable") val isEnable: Boolean = false,
    @SerializedName("adConfig") val adConfig: AdConfig? = null,
    @SerializedName("adUnitList") private val adUnitList: Map<String, List<AdUnitItem>?>? = null,
    @SerializedName("placementList") private val placementList: Map<String?, PlacementItem>? = null
) {
    fun getAdUnitList() = adUnitList

    fun getPlacementList() = placementList

    /** A placement is enabled when the ads are, and the placement is listed and enabled. */
    fun isEnabledPlacement(placementKey: String) = isEnable && placementList?.get(placementKey)?.enable == true

    override fun toString() = "AdManager(isEnable=$isEnable, adConfig=$adConfig, adUnitList=$adUnitList, placementList=$placementList)"

    companion object {
        /** Null for a null, empty or malformed JSON text. */
        fun fromJson(json: String?): AdManager? =
            if (json.isNullOrBlank()) null else runCatching { Gson().fromJson(json, AdManager::class.java) }.getOrNull()
    }
}

data class AdConfig(@SerializedName("appId") val appId: String? = null)
