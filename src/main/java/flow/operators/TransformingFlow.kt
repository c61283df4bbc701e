/*
 * Collects upstream through a TransformCollector wrapping the downstream collector and transform.
 * The Nothing return type means collect never returns normally.
 */
package flow.operators

internal class TransformingFlow<T>(
    private val upstream: ChainedFlow<T>,
    private val transform: suspend FlowCollector<T>.() -> Unit
) : ChainedFlow<T> {
    override suspend fun collect(collector: FlowCollector<T>): Nothing {
        upstream.collect(TransformCollector(collector, transform))
    }
}
