package course.datastore

import androidx.datastore.preferences.core.Preferences
import app.course.CourseLevelViewModel
import app.course.CourseViewModel
import com.norribex.piano.guide.data.models.CourseLevel
import com.norribex.piano.guide.data.models.CourseModel
import course.steps.CourseStepKeys
import course.steps.StepValue
import kotlinx.coroutines.flow.FlowCollector
import util.withLevel

/**
 * Publishes each emitted course to the view model first, then passes the same value to uCont.
 */
public class StateMachineCollector(private val viewModel: CourseViewModel, private val uCont: (CourseModel?) -> Unit) : FlowCollector<CourseModel?> {
   override suspend fun emit(value: CourseModel?) {
      // A null emission marks the view model pending, and any course clears it.
      this.viewModel.pending = value == null
      if (value != null) {
         val dataPath: String? = value.dataPath
         // A course without a dataPath keeps the previously selected path.
         if (dataPath != null) {
            this.viewModel.selectedPath = dataPath
         }
      }

      // Runs for null too, and only after the view model fields are set.
      this.uCont.invoke(value)
   }
}

public class CourseListCollector(private val viewModel: CourseLevelViewModel, private val level: CourseLevel) : FlowCollector<List<CourseModel>> {
   override suspend fun emit(value: List<CourseModel>) {
      // Each course is copied and tagged with the level before it is published
      this.viewModel.courses.value = value.map { model -> model.copy(isLocked = model.isLocked).withLevel(this.level) }
   }
}

public class CourseStepMapper(private val downstream: FlowCollector<StepValue>) : FlowCollector<Preferences> {
   override suspend fun emit(value: Preferences) {
      // StepValue gets null when stepKey has not been stored.
      this.downstream.emit(StepValue(value[CourseStepKeys.stepKey]))
   }
}
