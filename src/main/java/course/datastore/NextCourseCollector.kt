package course.datastore

import androidx.datastore.preferences.core.Preferences
import app.course.CourseLevelViewModel
import app.course.CourseViewModel
import com.norribex.piano.guide.data.models.CourseLevel
import com.norribex.piano.guide.data.models.CourseModel
import kotlinx.coroutines.flow.FlowCollector
import app.extensions.toCourseUIModel

/**
 * Publishes each emitted course to the view model first, then passes the same value to onNextCourse.
 */
public class NextCourseCollector(private val viewModel: CourseViewModel, private val onNextCourse: (CourseModel?) -> Unit) : FlowCollector<CourseModel?> {
   override suspend fun emit(value: CourseModel?) {
      // A null emission (no step follows) marks the view model completed, and any course clears it.
      this.viewModel.isCompleted = value == null
      if (value != null) {
         val dataPath: String? = value.dataPath
         // A course without a dataPath keeps the previously selected path.
         if (dataPath != null) {
            this.viewModel.selectedPath = dataPath
         }
      }

      // Runs for null too, and only after the view model fields are set.
      this.onNextCourse.invoke(value)
   }
}

public class CourseListCollector(private val viewModel: CourseLevelViewModel, private val level: CourseLevel) : FlowCollector<List<CourseModel>> {
   override suspend fun emit(value: List<CourseModel>) {
      // Each course is copied and tagged with the level before it is published
      this.viewModel.mutableLevel.value = value.map { model -> model.copy(isLocked = model.isLocked).toCourseUIModel(this.level) }
   }
}
