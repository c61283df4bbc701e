package com.norribex.admodule.enums

/** The network of a full-screen ad, as reported to CallbackHolder.listener. */
enum class AdNetwork {
    ADMOB
}
