package com.norribex.piano.guide.ui.course

import androidx.navigation.fragment.navArgs
import app.course.ActionBackToCourseStepFragment
import app.course.ActionToCoursePlayFragment
import app.course.CoursePreviewAfterFragmentArgs
import app.lesson.BaseAdFragment.Companion.navigate
import com.norribex.piano.guide.ui.models.SoundPreviewUIModel
import piano.player.BasePreviewFragment

/**
 * Shown after a finished step: plays the step that follows it; the action plays that step, back
 * returns to the level's step list.
 */
class CoursePreviewAfterFragment : BasePreviewFragment() {
    private val args: CoursePreviewAfterFragmentArgs by navArgs()

    override val screenName: String
        get() = "CoursePreviewAfterFragment"

    override fun getPreviewModel(): SoundPreviewUIModel = args.soundPreview

    override fun isPreviewEnabled(): Boolean = true

    override fun stopPlayer() {
        navigate(ActionBackToCourseStepFragment(args.soundPreview.level))
    }

    override fun playPreview(soundPreviewUIModel: SoundPreviewUIModel) {
        navigate(ActionToCoursePlayFragment(soundPreviewUIModel.soundPath, soundPreviewUIModel.level))
    }
}
