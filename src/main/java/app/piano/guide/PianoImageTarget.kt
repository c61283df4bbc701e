/*
 * A Glide target that puts one loaded drawable onto both key mode seek bars; any mode other than 0
 * takes the background branch.
 */
package app.piano.guide

import android.graphics.drawable.Drawable
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.norribex.piano.guide.databinding.PianoKeyModeBinding

/** Key mode's twin of BackgroundTarget: mode 0 sets both seek bars' progress drawable, 1 their background. */
class PianoImageTarget(
    private val binding: PianoKeyModeBinding,
    private val mode: Int
) : CustomTarget<Drawable>() {

    override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
        if (mode == 0) {
            binding.jumpALeftSeekBar.progressDrawable = resource
            // A drawable keeps state such as bounds and level, so the right bar gets a new
            // drawable from the shared constant state; without one, both bars share the same
            // instance.
            binding.jumpARightSeekBar.progressDrawable = resource.constantState?.newDrawable() ?: resource
        } else {
            binding.jumpALeftSeekBar.background = resource
            binding.jumpARightSeekBar.background = resource.constantState?.newDrawable() ?: resource
        }
    }

    override fun onLoadCleared(placeholder: Drawable?) = Unit
}
