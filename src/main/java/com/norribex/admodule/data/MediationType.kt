package com.norribex.admodule.data

/** The network that served a native ad. */
enum class MediationType {
    ADMOB, APPLOVIN;

    companion object {
        /** From an adapter class name or a config name; anything that is not AppLovin is AdMob. */
        fun getMediation(name: String?): MediationType =
            if (name?.contains("applovin", ignoreCase = true) == true) APPLOVIN else ADMOB
    }
}
