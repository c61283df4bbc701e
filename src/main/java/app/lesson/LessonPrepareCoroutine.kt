/*
 * Switches the preview piano to key-by-key play and then prepares the lesson from the course's
 * data path; a null course or a null path leaves the piano untouched.
 */
package app.lesson

import app.databinding.CoursePreviewBinding
import com.norribex.piano.guide.ui.models.CourseUIModel
import com.veltavo.pianoview.entity.Piano

class LessonPrepareCoroutine(val fragment: LessonFragment) {
    suspend fun prepare(course: CourseUIModel?) {
        val dataPath = course?.dataPath
        if (course != null && dataPath != null) {
            (fragment.binding as CoursePreviewBinding).pianoView.lessonPlayMode = Piano.LessonPlayMode.KEY_BY_KEY
            (fragment.binding as CoursePreviewBinding).pianoView.prepareLesson(dataPath)
        }
    }
}
