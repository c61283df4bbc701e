/*
 * Pairs a result with a cancellation handler; the hash is the result's hash (0 if null) times 31
 * plus the handler's.
 */
package app.coroutine

internal data class CompletedWithCancellation(
    val onCancellation: (cause: Throwable) -> Unit,
    val result: Any?,
) {
    override fun hashCode(): Int = (result?.hashCode() ?: 0) * 31 + onCancellation.hashCode()

    override fun toString(): String =
        "CompletedWithCancellation(result=$result, onCancellation=$onCancellation)"
}
