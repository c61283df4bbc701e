package guide

import android.view.View
import app.piano.guide.MainActivityAction
import com.norribex.piano.guide.databinding.MainActivityBinding
import com.norribex.piano.guide.ui.piano.MainActivity

/**
 * Clicks of the piano screen's lesson controls. Built as (activity, binding) it opens the lesson
 * list; built as (binding, activity) it is the play/pause button: a paused lesson plays, a playing
 * one stops.
 */
class LessonControlClickListener private constructor(
    private val activity: MainActivity,
    private val binding: MainActivityBinding,
    private val opensLessons: Boolean
) : (View) -> Unit {

    constructor(activity: MainActivity, binding: MainActivityBinding) : this(activity, binding, true)

    constructor(binding: MainActivityBinding, activity: MainActivity) : this(activity, binding, false)

    override fun invoke(view: View) {
        if (opensLessons) {
            MainActivityAction(activity, 0).invoke()
        } else if (binding.pianoView.isAutoPaused) {
            binding.pianoView.playLesson()
        } else {
            binding.pianoView.stopLesson()
        }
    }
}
