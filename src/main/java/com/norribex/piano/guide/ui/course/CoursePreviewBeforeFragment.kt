package com.norribex.piano.guide.ui.course

import androidx.navigation.fragment.navArgs
import app.course.ActionToCoursePlayFragment
import app.course.CoursePreviewBeforeFragmentArgs
import app.lesson.BaseAdFragment.Companion.navigate
import com.norribex.piano.guide.ui.models.SoundPreviewUIModel
import piano.player.BasePreviewFragment

/** Plays a course step before the user plays it; the action opens the course play screen. */
class CoursePreviewBeforeFragment : BasePreviewFragment() {
    private val args: CoursePreviewBeforeFragmentArgs by navArgs()

    override val screenName: String
        get() = "CoursePreviewBeforeFragment"

    override fun getPreviewModel(): SoundPreviewUIModel = args.soundPreview

    override fun isPreviewEnabled(): Boolean = true

    /** Back to the step list. */
    override fun stopPlayer() {
        navController?.popBackStack()
    }

    override fun playPreview(soundPreviewUIModel: SoundPreviewUIModel) {
        navigate(ActionToCoursePlayFragment(soundPreviewUIModel.soundPath, soundPreviewUIModel.level))
    }
}
