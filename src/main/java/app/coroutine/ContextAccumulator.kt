/*
 * Fold step that adds each element to the accumulated context, replacing any element with the same
 * key.
 */
package app.coroutine

import kotlin.coroutines.CoroutineContext

internal class ContextAccumulator : Function2<CoroutineContext, CoroutineContext.Element, CoroutineContext> {
    override fun invoke(left: CoroutineContext, el: CoroutineContext.Element): CoroutineContext =
        left + el
}
