package app.course

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.a0_2
import com.norribex.piano.guide.ui.course.CourseStepFragment

internal suspend fun CourseStepFragment.courseStepStateCoroutine() {
    var intermediate = viewLifecycleOwner.lifecycle
    // Uses the view lifecycle, not the fragment's, with CREATED.
    a0_2.i(intermediate, Lifecycle.State.CREATED, CourseStepStateBlock(this, null))
}
