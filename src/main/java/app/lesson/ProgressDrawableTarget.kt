/*
 * Glide target that puts a loaded drawable on the course preview's piano seek bar. Kind 0 sets it
 * as the progress drawable, and any other kind sets it as the background.
 */
package app.lesson

import android.graphics.drawable.Drawable
import app.databinding.CoursePreviewBinding
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition

class ProgressDrawableTarget(
    val binding: CoursePreviewBinding,
    val kind: Int,
) : CustomTarget<Drawable>() {

    private inline fun applyProgressDrawable(
        resource: Drawable?
    ) {
    }

    private inline fun applyBackgroundDrawable(
        resource: Drawable?
    ) {
    }

    override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
        // The kind is fixed at construction, so each instance only ever writes one of the two seek
        // bar properties. A second load through the same target replaces the drawable it set
        // before.
        when (kind) {
            0 -> {
                binding.pianoSeekBar.progressDrawable =
                    resource
            }
            else -> {
                binding.pianoSeekBar.background =
                    resource
            }
        }
    }

    /**
     * A cleared load leaves the seek bar unchanged.
     */
    override fun onLoadCleared(errorDrawable: Drawable?) {
    }
}
