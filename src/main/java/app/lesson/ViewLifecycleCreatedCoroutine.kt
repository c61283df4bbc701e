/*
 * Runs PianoViewEventJob each time the view lifecycle reaches CREATED, and cancels it when the
 * view is destroyed.
 */
package app.lesson

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.CoroutineScope

class ViewLifecycleCreatedCoroutine(val fragment: LessonFragment) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = run()

    suspend fun run() {
        fragment.viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.CREATED) {
            // The cast fails at runtime unless PianoViewEventJob has this suspend receiver type.
            @Suppress("UNCHECKED_CAST")
            (PianoViewEventJob(fragment, null) as suspend CoroutineScope.() -> Unit).invoke(this)
        }
    }
}
