/*
 * Collects screen state while the fragment's view lifecycle is at least CREATED; collection is
 * cancelled when the view is destroyed and restarts for a new view.
 */
package app.lesson

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.CoroutineScope

class LifecycleCreatedCoroutine(val fragment: LessonFragment) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = run()

    suspend fun run() {
        fragment.viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.CREATED) {
            UiStateCollectCoroutine(fragment).run()
        }
    }
}
