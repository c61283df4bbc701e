package com.norribex.admodule.manager

import com.norribex.admodule.R

/** The sizes of a collapsible native, each with its template. */
enum class NativeAdSize(val layoutRes: Int) {
    COMPACT(R.layout.native_view_banner_compact),
    MEDIUM(R.layout.native_view_banner_medium),
    SMALL(R.layout.native_view_banner_small)
}
