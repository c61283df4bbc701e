/*
 * Returns the element as a CoroutineDispatcher when it is one, otherwise null.
 */
package app.coroutine

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineDispatcher

internal object ElementCast : Function1<CoroutineContext.Element, CoroutineDispatcher?> {
    override fun invoke(element: CoroutineContext.Element): CoroutineDispatcher? =
        if (element is CoroutineDispatcher) element else null
}
