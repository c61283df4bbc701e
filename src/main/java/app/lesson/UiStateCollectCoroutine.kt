/*
 * Feeds every screen state to ScreenStateCollector kind 1 until cancelled.
 */
package app.lesson

class UiStateCollectCoroutine(val fragment: LessonFragment) {
    suspend fun run() {
        fragment.selectionViewModel.screenStateFlow.collect(ScreenStateCollector(fragment, 1))
    }
}
