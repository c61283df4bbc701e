package com.norribex.piano.guide.ui.course

import android.os.Bundle
import app.course.CoursePlayBaseFragment

/** The course play screen: the lesson play screen (first load) on the step its args name. */
class CoursePlayFragment : CoursePlayBaseFragment() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The picked step becomes the current course. Coming back to this screen (next after a
        // finished step), the view model keeps the step it has moved on to.
        if (savedInstanceState == null) {
            val args = courseStateLazy.value
            previewViewModel.setCourse(args.courseStepPath, args.courseLevelPlay)
        }
    }
}
