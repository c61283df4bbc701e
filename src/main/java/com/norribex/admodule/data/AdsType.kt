package com.norribex.admodule.data

/** The ad formats, as named in the config's "adsType". */
enum class AdsType(val nameType: String) {
    INTERSTITIAL("interstitial"),
    OPEN("open"),
    NATIVE("native"),
    REWARDED("rewarded"),
    BANNER("banner")
}
