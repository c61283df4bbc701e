package compat

import android.content.Context

/** Hilt by hand: whether a fragment keeps handing out its context after detach (Hilt's get-context fix off). It is on here. */
object ContextChecks {
    @JvmStatic
    fun isInjected(context: Context?): Boolean = false
}
