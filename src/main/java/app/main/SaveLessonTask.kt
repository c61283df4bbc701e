/*
 * Stores the lesson as unlocked on IO and waits for that, then launches a fresh lesson collection,
 * so the list is reread only after the write.
 */
package app.main

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

// Task orchestration: unlock rồi collect lại list
internal class SaveLessonTask(
    private val viewModel: LessonViewModel,
    private val lessonName: String
) {
    suspend fun run() {
        withContext(Dispatchers.IO) {
            UnlockLessonTask(viewModel, lessonName).run()
        }
        viewModel.viewModelScope.launch(Dispatchers.IO) {
            CollectLessonsTask(viewModel).run()
        }
    }
}
