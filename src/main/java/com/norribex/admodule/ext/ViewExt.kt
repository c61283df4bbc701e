/*
 * Shorthand setters for a view's three visibility states, used by the banner code.
 */
package com.norribex.admodule.ext

import android.view.View

fun View.gone() {
    visibility = View.GONE
}

fun View.visible() {
    visibility = View.VISIBLE
}

fun View.invisible() {
    visibility = View.INVISIBLE
}
