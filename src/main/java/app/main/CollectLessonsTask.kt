package app.main

import app.lesson.ScreenStateCollector

// Task collect danh sách bài học từ repository
internal class CollectLessonsTask(private val viewModel: LessonViewModel) {
    suspend fun run() {
        viewModel.lessonRepository.datastore.collectLessons().collect(
            ScreenStateCollector(viewModel, 7)
        )
    }
}
