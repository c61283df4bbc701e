/*
 * The two public constructors store the action as Any and fix the mode, and collect casts the
 * action back by mode. The function-type cast is unchecked, so only the constructor for that mode
 * may set it.
 */
package flow.operators

import collectors.ScopedCollector
import kotlin.coroutines.coroutineContext

// Mode 0 runs the action before collecting upstream; mode 1 hands an upstream failure to the action.
internal class HandledFlow<T> private constructor(
    private val upstream: Flow<T>,
    private val action: Any,
    private val mode: Int
) : Flow<T> {

    constructor(upstream: Flow<T>, action: suspend FlowCollector<T>.(Throwable) -> Unit) : this(upstream, action, 1)

    constructor(action: suspend FlowCollector<T>.() -> Unit, upstream: Flow<T>) : this(upstream, action, 0)

    override suspend fun collect(collector: FlowCollector<T>) {
        when (mode) {
            0 -> {
                // The action emits through a ScopedCollector bound to the current context. It is
                // released in finally even if the action throws, and only then does upstream emit.
                val scoped = ScopedCollector<T>(collector, coroutineContext)
                try {
                    (action as suspend FlowCollector<T>.() -> Unit).invoke(scoped)
                } finally {
                    scoped.releaseIntercepted()
                }
                upstream.collect(collector)
            }
            else -> {
                val t = FlowStateUtils.checkException(upstream, collector)
                // When checkException returns null, the action does not run.
                if (t != null) (action as suspend FlowCollector<T>.(Throwable) -> Unit).invoke(collector, t)
            }
        }
    }
}
