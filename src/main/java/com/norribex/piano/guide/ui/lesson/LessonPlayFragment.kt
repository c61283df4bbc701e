/*
 * Runs LessonFragment's view setup with isFirstLoad cleared first, so the flag is already false
 * when the base call runs.
 */
package com.norribex.piano.guide.ui.lesson

import android.os.Bundle
import android.view.View
import app.lesson.LessonFragment

class LessonPlayFragment : LessonFragment() {
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        isFirstLoad = false
        super.onViewCreated(view, savedInstanceState)
    }
}
