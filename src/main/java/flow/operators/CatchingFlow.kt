package flow.operators

import collectors.ScopedCollector
import kotlin.coroutines.coroutineContext

// Runs the handler once upstream has finished: with the failure if it threw, else with null.
internal class CatchingFlow<T>(
    private val upstream: Flow<T>,
    private val handler: suspend FlowCollector<T>.(Throwable?) -> Unit
) : Flow<T> {
    override suspend fun collect(collector: FlowCollector<T>) {
        try {
            upstream.collect(collector)
        } catch (e: Throwable) {
            FlowStateUtils.catchImpl<T>(ExceptionWrapper(e), handler, e)
            // Rethrown after catchImpl, so collection still ends with the original failure.
            throw e
        }
        // Reached only when upstream completed without throwing.
        val scoped = ScopedCollector(collector, coroutineContext)
        try {
            handler(scoped, null)
        } finally {
            // Released even when the handler throws.
            scoped.releaseIntercepted()
        }
    }
}
