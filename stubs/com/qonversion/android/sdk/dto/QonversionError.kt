package com.qonversion.android.sdk.dto

/** Stand-in for the Qonversion SDK: why a request failed. */
class QonversionError(val description: String)
