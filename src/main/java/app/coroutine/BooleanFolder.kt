/*
 * Fold step that returns the accumulated Boolean unchanged, so any fold yields its initial value.
 */
package app.coroutine

import kotlin.coroutines.CoroutineContext

internal object BooleanFolder : Function2<Boolean, CoroutineContext.Element, Boolean> {
    override fun invoke(acc: Boolean, el: CoroutineContext.Element): Boolean = acc
}
