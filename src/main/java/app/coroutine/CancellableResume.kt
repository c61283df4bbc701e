package app.coroutine

import R7.a_2
import R7.b_2
import R7.k_2
import m1.c_2

internal class CancellableResume(
    val owner: ResumeOwner,
    val parent: ParentJob,
    val state: ResumeState,
) : b_2() {
    var node: ResumeNode? = null

    // Swaps this descriptor for the owner when there is no failure, otherwise for the saved node.
    override fun b(what: Any?, failure: Any?) {
        val cancelled = failure == null
        // With a failure and no saved node there is nothing to swap in, so this returns early.
        val cancel: k_2 = if (cancelled) owner else node ?: return
        val updater = k_2.b
        while (true) {
            if (updater.compareAndSet(what as k_2, this, cancel)) break
            // Stops once another thread has already swapped this descriptor out of what.
            if (updater.get(what) !== this) return
        }
        if (cancelled) {
            val remove = node!!
            owner.f(remove)
        }
    }

    /**
     * Null only while the parent's current state is still the same state object.
     */
    override fun c(failure: Any?): c_2? =
        if (parent.currentState() === state) null else a_2.e
}
