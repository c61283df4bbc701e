package com.norribex.admodule.inter

/** The result of loading an app-open ad. */
interface OpenLoadCallback {
    fun onOpenLoaded()
    fun onOpenFailed(error: String)
}
