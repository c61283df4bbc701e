package app.main

import app.lesson.LessonFilter
import com.norribex.piano.guide.ui.models.LessonUIModel

/** Shows the lessons of the list that pass the filter (their level) and the search text. */
internal class FilterLessonsTask(private val filter: LessonFilter, private val viewModel: LessonViewModel) {
    fun run() {
        val query = viewModel.query?.trim().orEmpty()
        viewModel.lessons.value = viewModel.lessonList.filter {
            it is LessonUIModel && it.lessonName.contains(query, ignoreCase = true) &&
                filter.accepts(viewModel.lessonRepository.datastore.levelOf(it.dataPath))
        }
    }
}
