/*
 * Stateless singleton fold step: the accumulated context plus the element, with same-key elements
 * replaced.
 */
package app.coroutine

import kotlin.coroutines.CoroutineContext

internal object ContextFolder : Function2<CoroutineContext, CoroutineContext.Element, CoroutineContext> {
    override fun invoke(a: CoroutineContext, b: CoroutineContext.Element): CoroutineContext =
        a + b
}
