package app.coroutine

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineDispatcher as ContextElement

internal object ElementCast : Function1<CoroutineContext.Element, ContextElement?> {
    /**
     * Elements of any other type map to null rather than throwing.
     */
    override fun invoke(element: CoroutineContext.Element): ContextElement? =
        if (element is ContextElement) element else null
}
