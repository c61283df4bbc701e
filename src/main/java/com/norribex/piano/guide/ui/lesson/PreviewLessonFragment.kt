/*
 * Preview screen whose sound preview comes from the navigation arguments, with BasePreviewFragment
 * driving it through these overrides. Preview is always enabled. Playing navigates to the lesson
 * play screen with the preview's soundPath. Stopping pops the back stack rather than stopping any
 * playback here.
 */
package com.norribex.piano.guide.ui.lesson

import androidx.navigation.fragment.navArgs
import app.lesson.BaseAdFragment.Companion.navigate
import com.norribex.piano.guide.ui.models.SoundPreviewUIModel
import app.lesson2.ActionPreviewToLessonPlayFragment
import app.lesson2.PreviewLessonFragmentArgs
import piano.player.BasePreviewFragment

class PreviewLessonFragment : BasePreviewFragment() {
    /**
     * Read lazily from the fragment's arguments bundle, so it is usable only once arguments have
     * been set.
     */
    private val args: PreviewLessonFragmentArgs by navArgs()

    override val screenName: String
        get() = "PreviewLessonFragment"

    override fun getPreviewModel(): SoundPreviewUIModel? {
        return args.soundPreview
    }

    override fun isPreviewEnabled(): Boolean {
        return true
    }

    override fun stopPlayer() {
        try {
            // navController may be null; an IllegalArgumentException from popBackStack() is ignored so
            // stopping the player does not throw it.
            navController?.popBackStack()
        } catch (e: IllegalArgumentException) {
        }
    }

    override fun playPreview(soundPreviewUIModel: SoundPreviewUIModel) {
        val soundPath = soundPreviewUIModel.soundPath
        // Only soundPath is passed on to the play screen; the name, avatar and level stay behind.
        navigate(
            ActionPreviewToLessonPlayFragment(
                soundPath
            )
        )
    }
}
